/*
 * Marker subtype of ComponentElement that declares no members of its own.
 */
package com;

@ApiMarker
@TypeMarker
@SinceVersion(
   version = "1.3"
)
public interface ComponentType extends ComponentElement {
}
