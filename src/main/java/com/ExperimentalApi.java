/*
 * Declares no members; only its annotations and supertype give it meaning.
 */
package com;
import kotlin.SinceKotlin;

@ApiMarker
@TypeMarker
@SinceKotlin(
   version = "1.3"
)
public interface ExperimentalApi extends MarkerInterface {
}
