/*
 * Adds no members to BaseMarker and only marks implementing types.
 */
package com;

public interface JoinedMarker extends BaseMarker {
}
