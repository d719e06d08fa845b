/*
 * Empty marker interface; implementing types are recognized only by their type.
 */
package com;

public interface OptionalMarker {
}
