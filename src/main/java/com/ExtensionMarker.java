/*
 * A subtype of IndexedMarker that adds no members of its own.
 */
package com;

public interface ExtensionMarker extends IndexedMarker {
}
