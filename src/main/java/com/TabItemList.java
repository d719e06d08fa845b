package com;

import java.util.List;

/**
 * Marker combining List with CollectionMarker.
 */
public interface TabItemList extends List, CollectionMarker {}
