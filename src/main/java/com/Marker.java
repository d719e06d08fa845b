/*
 * Declares an empty interface whose only content is its type name.
 */
package com;

public interface Marker {
}
