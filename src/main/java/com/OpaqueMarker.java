/*
 * An empty interface that implementing classes use purely as a type marker.
 */
package com;

public interface OpaqueMarker {
}
