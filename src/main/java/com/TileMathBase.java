/*
 * Converts between latitude/longitude, normalized map fractions in [0, 1], and integer tile or
 * pixel indices. Subclasses supply the coordinate bounds and the four raw conversions. The base
 * class wraps them in optional clamping: a clamped call clamps the input to the bounds, converts
 * it, then clamps the output. Index methods go from coordinate to fraction, multiply by the map
 * size and floor the result, and toGeoPoint runs the chain backwards. The static tileSize and
 * zoomBits are shared by every instance, and setTileSize changes them together.
 */
package com;

import android.graphics.Rect;

import org.osmdroid.util.GeoPoint;

public abstract class TileMathBase {
    /**
     * Shared by every projection and recomputed from the tile size by setTileSize.
     */
    public static int zoomBits = 29;
    public static int tileSize = 256;
    public abstract double getMaxLatitude();

    public abstract double getMinLatitude();

    public abstract double getMaxLongitude();

    public abstract double getMinLongitude();

    public abstract double longitudeToFractionRaw(double longitude);

    public abstract double fractionToLongitudeRaw(double fraction);

    public abstract double fractionToLatitudeRaw(double fraction);

    public abstract double latitudeToFractionRaw(double latitude);

    /**
     * Folds the longitude into [-180, 180] by whole turns, then clamps it to the subclass bounds.
     * Example: 190 becomes -170, and 540 becomes 180, where the loop stops because 180 is not
     * greater than 180.
     */
    public double wrapLongitude(double longitude) {
        while (longitude < -180.0) {
            longitude += 360.0;
        }
        while (longitude > 180.0) {
            longitude -= 360.0;
        }
        return clamp(longitude, getMinLongitude(), getMaxLongitude());
    }

    public double clampLatitude(double latitude) {
        return clamp(latitude, getMinLatitude(), getMaxLatitude());
    }

    /**
     * If minValue exceeds maxValue, the result is always maxValue.
     */
    public static double clamp(double value, double minValue, double maxValue) {
        return Math.min(Math.max(value, minValue), maxValue);
    }

    public long longitudeToTileIndex(double longitude, double mapSize, boolean clampToRange) {
        return scaledToTileIndex(longitudeToFraction(longitude, clampToRange), mapSize, clampToRange);
    }

    public double longitudeToFraction(double longitude, boolean clampToRange) {
        if (clampToRange) {
            longitude = clamp(longitude, getMinLongitude(), getMaxLongitude());
        }

        double fraction = longitudeToFractionRaw(longitude);
        return clampToRange ? clamp(fraction, 0.0, 1.0) : fraction;
    }

    /**
     * Scales the fraction to the map size before flooring; for example, fraction 0.5 on a
     * 1024-wide map gives index 512.
     */
    public long scaledToTileIndex(double scaledValue, double mapSize, boolean clampToRange) {
        return toTileIndex(scaledValue * mapSize, mapSize, clampToRange);
    }

    /**
     * Floors to a long. With clamping, anything at or below 0 becomes 0, and anything at or past
     * tileCount becomes floor(tileCount - 1). Example with tileCount 256: 256.0 gives 255, -0.5
     * gives 0, and 17.9 gives 17.
     */
    public static long toTileIndex(double value, double tileCount, boolean clampToRange) {
        long index = FloorMath.floorToLong(value);
        if (clampToRange) {
            if (index <= 0) {
                return 0L;
            } else {
                long maxIndex = FloorMath.floorToLong(tileCount - 1.0);
                return index >= tileCount ? maxIndex : index;
            }
        }
        return index;
    }

    /**
     * With clamping, the value is wrapped into [0, mapSize] by whole map widths before indexing.
     * For mapSize 256, 300 becomes 44 and -10 becomes 246, while exactly 256 is kept and then
     * clamped to 255. Without clamping, the value passes through unchanged.
     */
    public long longitudeToTileIndexWrapped(long longitude, double mapSize, boolean clampToRange) {
        return toTileIndex(clampToRange ? wrapValue(longitude, 0.0, mapSize, mapSize) : longitude, mapSize, clampToRange);
    }

    public long latitudeToTileIndex(double latitude, double tileCount, boolean clampToRange) {
        return scaledToTileIndex(latitudeToFraction(latitude, clampToRange), tileCount, clampToRange);
    }

    public double latitudeToFraction(double latitude, boolean clampToRange) {
        if (clampToRange) {
            latitude = clampLatitude(latitude);
        }
        double fraction = latitudeToFractionRaw(latitude);
        return clampToRange ? clamp(fraction, 0.0, 1.0) : fraction;
    }

    // Shifts the value by the interval until it lies within [minValue, maxValue].
    public static double wrapValue(double value, double minValue, double maxValue, double interval) {
        // An interval of 256 with the range [0, 256] is allowed, because the check permits an
        // interval up to max - min + 1 = 257.
        if (minValue > maxValue) {
            throw new IllegalArgumentException("minValue must be smaller than maxValue: " + minValue + ">" + maxValue);
        } else if (interval > maxValue - minValue + 1.0) {
            throw new IllegalArgumentException("interval must be equal or smaller than maxValue-minValue: min: " + minValue + " max:" + maxValue + " int:" + interval);
        } else {
            while (value < minValue) {
                value += interval;
            }
            while (value > maxValue) {
                value -= interval;
            }
            return value;
        }
    }

    public boolean isLongitudeValid(double longitude) {
        return longitude >= getMinLongitude() && longitude <= getMaxLongitude();
    }

    public boolean isLatitudeInRange(double latitude) {
        return latitude >= getMinLatitude() && latitude <= getMaxLatitude();
    }

    /**
     * Clamps the fraction before conversion and the latitude after it, so a raw conversion that
     * overshoots the bounds still returns an in-range value.
     */
    public double fractionToLatitude(double fraction, boolean clampToRange) {
        if (clampToRange) {
            fraction = clamp(fraction, 0.0D, 1.0D);
        }

        double latitude = fractionToLatitudeRaw(fraction);
        return clampToRange ? clamp(latitude, getMinLatitude(), getMaxLatitude()) : latitude;
    }

    public double fractionToLongitude(double fraction, boolean clampToRange) {
        if (clampToRange) {
            fraction = clamp(fraction, 0.0D, 1.0D);
        }

        double longitude = fractionToLongitudeRaw(fraction);
        return clampToRange ? clamp(longitude, getMinLongitude(), getMaxLongitude()) : longitude;
    }

    /**
     * Example: index 128 of 256 gives 0.5, and index 300 gives 1.171875, or 1.0 with clamping.
     */
    public double toFraction(long tileIndex, double tileCount, boolean clampToRange) {
        double fraction = (double) tileIndex;
        return clampToRange ? clamp(fraction / tileCount, 0.0, 1.0) : fraction / tileCount;
    }

    /**
     * Fills result in place when one is passed and allocates one otherwise. Y goes to latitude and
     * X to longitude, each with its own clamp flag.
     */
    public GeoPoint toGeoPoint(long tileX, long tileY, double tileCount, GeoPoint result, boolean clampX, boolean clampY) {
        if (result == null) {
            result = new GeoPoint(0.0D, 0.0D);
        }

        result.setLatitude(fractionToLatitude(toFraction(tileY, tileCount, clampY), clampY));
        result.setLongitude(fractionToLongitude(toFraction(tileX, tileCount, clampX), clampX));
        return result;
    }

    public String toLatitudeRangeString() {
        return "[" + getMinLatitude() + "," + getMaxLatitude() + "]";
    }

    public String toLongitudeRangeString() {
        return "[" + getMinLongitude() + "," + getMaxLongitude() + "]";
    }

    /**
     * Saturates instead of truncating: 3,000,000,000 becomes Integer.MAX_VALUE.
     */
    public static int clampToInt(long value) {
        return (int) Math.max(Math.min(value, (long) Integer.MAX_VALUE), (long) Integer.MIN_VALUE);
    }

    public static long scaleRound(int value, double scalar) {
        return Math.round((double) value * scalar);
    }

    /**
     * Map width in pixels at a zoom level: tile size 256 at zoom 2 gives 256 × 4 = 1024.
     */
    public static double mapSize(double zoomLevel) {
        return getTileSize() * pow2(zoomLevel);
    }

    public static double pow2(double exponent) {
        return Math.pow(2.0, exponent);
    }

    public static int floorToInt(double value) {
        return FloorMath.floorToInt(value);
    }

    /**
     * Uses only the fractional part of the zoom: with 256-pixel tiles, 3.5 gives mapSize(0.5),
     * about 362.04.
     */
    public static double modWrap(double zoomLevel) {
        return mapSize(zoomLevel - (double) floorToInt(zoomLevel));
    }

    /**
     * Floors the quotient, so negative values round down: -1 / 2.0 gives -1.
     */
    public static int divToInt(long value, double divisor) {
        return FloorMath.floorToInt((double) value / divisor);
    }

    public static int getTileSize() {
        return tileSize;
    }

    /**
     * Returns the number of zoom bits, derived from the tile size by {@link #setTileSize(int)}.
     *
     * @return the number of zoom bits.
     */
    public static int getZoomBits() {
        return zoomBits;
    }

    /**
     * zoomBits is 62 minus the rounded log2 of the tile size, capped at 29. For 256 this is 62 - 8
     * = 54, so 29; only a tile size whose rounded log2 exceeds 33 would lower it.
     */
    public static void setTileSize(int tileSize) {
        double tileBits = Math.log(tileSize) / Math.log(2);
        zoomBits = Math.min(29, 62 - ((int) (tileBits + 0.5D)));
        TileMathBase.tileSize = tileSize;
    }

    /**
     * Divides each edge by scaleFactor with flooring. It reuses outputRect when one is given and
     * allocates one otherwise. Example: left 1000 with factor 4.0 gives 250.
     */
    public static Rect getTileRect(TileRect tileRect, double scaleFactor, Rect outputRect) {
        if (outputRect == null) {
            outputRect = new Rect();
        }

        outputRect.left = divToInt(tileRect.left, scaleFactor);
        outputRect.top = divToInt(tileRect.top, scaleFactor);
        outputRect.right = divToInt(tileRect.right, scaleFactor);
        outputRect.bottom = divToInt(tileRect.bottom, scaleFactor);
        return outputRect;
    }
}
