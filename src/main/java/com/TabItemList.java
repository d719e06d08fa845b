package com;

import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Marker combining List with KMappedMarker.
 */
public interface TabItemList extends List, KMappedMarker {}
