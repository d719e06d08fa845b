/*
 * Marker interface with no methods, plus one shared anonymous instance.
 */
package com;

public interface EmptyMarkerInterface {
    EmptyMarkerInterface EMPTY = new EmptyMarkerInterface(){};
}
