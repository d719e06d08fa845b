/*
 * Declares no members, so implementing it adds only the type tag.
 */
package com;

public interface TaggedMarker {
}
