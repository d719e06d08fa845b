/*
 * Declares no members; only its annotations and supertype give it meaning.
 */
package com;

@ApiMarker
@TypeMarker
@SinceVersion(
   version = "1.3"
)
public interface ExperimentalApi extends MarkerInterface {
}
