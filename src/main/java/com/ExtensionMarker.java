/*
 * A subtype of KMappedMarker that adds no members of its own.
 */
package com;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface ExtensionMarker extends KMappedMarker {
}
