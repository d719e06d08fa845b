/*
 * Read-only contract exposing a position as latitude and longitude doubles.
 */
package com;

public interface Coordinates {
    double getLatitude();

    double getLongitude();
}
