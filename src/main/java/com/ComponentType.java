/*
 * Marker subtype of ComponentElement that declares no members of its own.
 */
package com;
import kotlin.SinceKotlin;

@ApiMarker
@TypeMarker
@SinceKotlin(
   version = "1.3"
)
public interface ComponentType extends ComponentElement {
}
