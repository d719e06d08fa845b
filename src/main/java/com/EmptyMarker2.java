package com;

/**
 * Declares nothing; implementing it adds no methods or behaviour.
 */
public interface EmptyMarker2 { // no methods
}
