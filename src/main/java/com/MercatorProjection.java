/*
 * Converts longitude and latitude to unit coordinates and back using the spherical Mercator
 * formulas, with latitude bounded at about ±85.05°, where the projected map becomes square.
 */
package com;

public class MercatorProjection extends TileProjection {
    /**
     * At these limits latitudeToUnit gives exactly 1 and 0, because the log term reaches ±2π.
     */
    private static final double MIN_LATITUDE = -85.05112877980659;
    private static final double MAX_LATITUDE = 85.05112877980659;
    private static final double MIN_LONGITUDE = -180;
    private static final double MAX_LONGITUDE = 180;

    @Override
    public double longitudeToUnit(double longitude) {
        // Linear mapping: -180 gives 0, 0 gives 0.5 and 180 gives 1. Inputs are not clamped.
        return (longitude - getMinLongitude()) / (getMaxLongitude() - getMinLongitude());
    }

    @Override
    public double latitudeToUnit(double latitude) {
        // Unit Y grows southward. Latitude 0 gives sin 0 and log 1 = 0, so the result is 0.5.
        latitude = Math.sin(latitude * Math.PI / 180);
        return 0.5 - Math.log((1 + latitude)
                / (1 - latitude))
                / (4 * Math.PI);
    }

    @Override
    public double unitToLatitude(double unitY) {
        // Inverse of latitudeToUnit: unitY 0.5 gives exp 0 = 1 and atan 1 = π/4, so the result is
        // 90 - 90 = 0.
        return 90 - 360 * Math.atan(Math.exp((unitY - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    @Override
    public double unitToLongitude(double unitX) {
        return getMinLongitude() + (getMaxLongitude() - getMinLongitude()) * unitX;
    }

    @Override
    public double getMaxLatitude() {
        return MAX_LATITUDE;
    }

    @Override
    public double getMaxLongitude() {
        return MAX_LONGITUDE;
    }

    @Override
    public double getMinLatitude() {
        return MIN_LATITUDE;
    }

    @Override
    public double getMinLongitude() {
        return MIN_LONGITUDE;
    }
}
