/*
 * Converts between geographic coordinates, unit fractions in [0, 1], world pixels, tile indices
 * and quad keys for a square tile pyramid whose world width at zoom z is tileSize·2^z. Subclasses
 * supply the coordinate bounds and the unit conversions. The concrete methods chain them: a
 * coordinate is clamped when wrap is set, turned into a unit fraction, multiplied by the scale and
 * cut down to an index, and the reverse path divides by the scale and maps the fraction back. The
 * tile size and the maximum zoom are static state shared by every instance, so setTileSize changes
 * every zoom-to-scale result. tileToMercatorGeo skips the subclass hooks and applies the inverse
 * web Mercator formula directly.
 */
package com;

import android.graphics.Point;
import android.graphics.Rect;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * Coordinate transformation for tiling
 */
public abstract class TileProjection {
    /**
     * Initial value of maximumZoom; setTileSize applies the same cap of 29 as a literal.
     */
    public static final int zoomLimit = 29;
    public static final int maxZoomLevel = 30;

    /** @deprecated */
    @Deprecated
    public static final double minLatitude = -85.05112877980659D;
    /** @deprecated */
    @Deprecated
    public static final double maxLatitude = 85.05112877980659D;
    /** @deprecated */
    @Deprecated
    public static final double minLongitude = -180.0D;
    /** @deprecated */
    @Deprecated
    public static final double maxLongitude = 180.0D;
    /** @deprecated */
    @Deprecated
    public static final double earthRadius = 6378137.0D;

    /**
     * Static and shared by every instance; zoomToScale reads it, so changing it rescales every
     * pixel and index result.
     */
    private static int tileSize = 256;
    /**
     * Changed only by setTileSize and read through getMaximumZoom; nothing in this class clamps
     * zoom arguments to it.
     */
    private static int maximumZoom = zoomLimit;

    /** @deprecated */
    @Deprecated
    public static long clampLong(long n, long minValue, long maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    public static double scaleFraction(double zoomLevel) {
        // Only the fractional part of the zoom is used: zoom 3.5 gives 256·2^0.5 ≈ 362.04 with the
        // default tile size, and zoom 3 gives 256.
        return zoomToScale(zoomLevel - floorInt(zoomLevel));
    }

    public static int getTileSize() {
        return tileSize;
    }

    public static void setTileSize(int tileSize) {
        // Cap the maximum zoom by the bit length of the tile size.
        int dimension = 63 - (int)(Math.log(tileSize) / Math.log(2) + 0.5D) - 1;
        // With the default 256, log2 gives 8, dimension is 63 - 8 - 1 = 54, and the cap leaves the
        // maximum at 29; the +0.5 rounds the log to the nearest integer for sizes that are not
        // powers of two.
        TileProjection.maximumZoom = Math.min(29, dimension);
        TileProjection.tileSize = tileSize;
    }

    public static int clampToInt(long n) {
        // Saturates instead of truncating: a long above Integer.MAX_VALUE becomes 2147483647, not
        // its low 32 bits.
        return (int)Math.max(Math.min(n, 2147483647L), -2147483648L);
    }

    private static double wrapValue(double value, double minValue, double maxValue, double interval) {
        // Shifts value by whole intervals into [minValue, maxValue]; latitude 100 with [-90, 90]
        // and interval 180 becomes -80.
        if(minValue > maxValue) {
            throw new IllegalArgumentException("minValue must be smaller than maxValue: " + minValue + ">" + maxValue);
        } else if(interval > maxValue - minValue + 1.0D){
            throw new IllegalArgumentException("interval must be equal or smaller than maxValue-minValue: min: " + minValue + " max:" + maxValue + " int:" + interval);
        } else {
            while(value < minValue) {
                value += interval;
            }

            while(value > maxValue) {
                value -= interval;
            }

            return value;
        }
    }

    public static long tileIndex(double fraction, double scale, boolean wrap) {
        long index = MathUtils.floorToLong(fraction);
        // With wrap, an index at or below 0 becomes 0 and one at or above scale becomes
        // floor(scale - 1), e.g. 255 for scale 256; without wrap the index from
        // MathUtils.floorToLong is returned unchanged.
        if (wrap) {
            if (index <= 0L) {
                index = 0L;
            } else {
                long maxIndex = MathUtils.floorToLong(scale - 1.0D);
                if (index >= scale) {
                    index = maxIndex;
                }

            }
        }
        return index;
    }

    public abstract double getMinLatitude();
    public abstract double getMaxLatitude();
    public abstract double getMinLongitude();
    public abstract double getMaxLongitude();

    public static double groundResolutionWrapped(double latitude, double zoomLevel) {
        // Latitude is folded into [-90, 90] first, whereas groundResolution on its own would only
        // clamp it.
        latitude = wrapValue(latitude, -90.0D, 90.0D, 180.0D);
        double scale = zoomToScale(zoomLevel);
        return groundResolution(latitude, scale);
    }

    public static int floorInt(double val) {
        return MathUtils.floorToInt(val);
    }

    public static double resolutionForZoom(double latitude, int zoom) {
        return groundResolutionWrapped(latitude, zoom);
    }

    public static double clampDouble(double n, double minValue, double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    /**
     * @param latitude in degrees
     * @param scale for MercatorProjection
     * @return the ground resulution in meters in web mercator projection
     */
    public static double groundResolution(double latitude, double scale) {
        latitude = clampDouble(latitude, -90.0D, 90.0D);
        // Equator circumference 2πR in meters, shrunk by cos(latitude) and divided by the world
        // width in pixels: at latitude 0 and scale 256 this is about 156543.03 meters per pixel.
        return Math.cos(latitude * Math.PI / 180.0D) * 2.0D * Math.PI * earthRadius / scale;
    }



    public static double dpiForZoom(double latitude, int zoom, int dpi) {
        double resolution = resolutionForZoom(latitude, zoom);
        // Meters per pixel times pixels per inch gives ground meters per screen inch; dividing by
        // 0.0254 meters per inch yields a ground-to-screen ratio, about 5.9e8 at latitude 0, zoom
        // 0 and 96 dpi with 256-pixel tiles.
        return resolution * (double)dpi / 0.0254D;
    }

    public static int getMaximumZoom() {
        return maximumZoom;
    }

    public static double zoomToScale(double zoomLevel) {
        // World width in pixels, e.g. 2048 at zoom 3 with 256-pixel tiles; fractional zooms give
        // non-integer widths.
        return (double)getTileSize() * powerOfTwo(zoomLevel);
    }

    /** @deprecated */
    @Deprecated
    public static int zoomToPixels(int zoom) {
        double scale = zoomToScale(zoom);
        return (int)Math.round(scale);
    }

    public static long roundScaled(int p, double scale) {
        return Math.round((double)p * scale);
    }

    public static int pixelToTileIndex(long p, double scale) {
        // Divides a pixel coordinate by the scale and floors it into a tile number, so pixel 600
        // at scale 256 falls in tile 2.
        return MathUtils.floorToInt((double)p / scale);
    }

    public static double powerOfTwo(double zoom) {
        return Math.pow(2.0D, zoom);
    }

    /**
     * Initialize the point if it is null
     *
     * @param quadcode
     * @param point
     * @return the point, but initialized if it was null
     */
    public static Point quadKeyToTile(String quadcode, Point point) {
        if(point == null) {
            point = new Point();
        }
        if (quadcode == null || quadcode.length() == 0) {
            throw new IllegalArgumentException("Invalid QuadKey: " + quadcode);
        }

        int tileX = 0;
        int tileY = 0;

        int numBits = quadcode.length();

        // Digits are read from the last one, which carries bit 0; '3' falls through to add both
        // bits, '2' adds only the y bit and '1' only the x bit. Example "213": '3' gives x=1 and
        // y=1, '1' adds 2 to x, '2' adds 4 to y, so the tile is (3, 5).
        for (int i = 0; i < numBits; ++i) {
            int mask = 1 << i;
            switch (quadcode.charAt(numBits - i - 1)) {
                case '3':
                    tileX += mask;
                case '2':
                    tileY += mask;
                case '0':
                    break;
                case '1':
                    tileX += mask;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid QuadKey: " + quadcode);
            }
        }

        // A supplied point keeps its old values when the key is rejected, because the fields are
        // written only after every digit parses.
        point.x = tileX;
        point.y = tileY;
        return point;
    }

    /**
     * Converts a tile XY to a quad key.
     * @param tilex
     * @param tiley
     * @param zoom
     * @return
     */
    public static String tileToQuadKey(int tilex, int tiley, int zoom) {
        // One digit per zoom level, so zoom 0 gives an empty string and a negative zoom throws
        // NegativeArraySizeException; bits of tilex and tiley at or above zoom are ignored.
        char[] quadkey = new char[zoom];

        for (int i = 0; i < zoom; ++i) {
            char digit = '0';
            int mask = 1 << i;
            if ((tilex & mask) != 0) {
                digit = (char)(digit + 1);
            }
            if ((tiley & mask) != 0) {
                digit = (char)(digit + 2);
            }
            // Bit i lands at position zoom - i - 1, so the highest bit comes first; (3, 5) at zoom
            // 3 gives "213", the inverse of quadKeyToTile.
            quadkey[zoom - i - 1] = digit;
        }

        return new String(quadkey);
    }

    public static Rect toScreenRect(MapProjection mapProjection, double scale, Rect rect) {
        if(rect == null) {
            rect = new Rect();
        }

        // Each edge of the map projection's pixel bounds is floor-divided by scale, so the
        // rectangle is in tile units and right and bottom are the tiles holding those edges.
        rect.left = pixelToTileIndex(mapProjection.left, scale);
        rect.top = pixelToTileIndex(mapProjection.top, scale);
        rect.right = pixelToTileIndex(mapProjection.right, scale);
        rect.bottom = pixelToTileIndex(mapProjection.bottom, scale);
        return rect;
    }

    public GeoPoint tileToGeoPoint(long tileFractionX, long tileFractionY, double scale, GeoPoint geoPoint, boolean wrapX, boolean wrapY) {
        if(geoPoint == null) geoPoint = new GeoPoint(0.0D, 0.0D);

        // The y input drives latitude and the x input longitude, each clamped independently
        // according to its own wrap flag.
        geoPoint.setLatitude(this.fractionToLatitude(this.xToFraction(tileFractionY, scale, wrapY), wrapY));
        geoPoint.setLongitude(this.fractionToLongitude(this.xToFraction(tileFractionX, scale, wrapX), wrapX));
        return geoPoint;
    }

    public abstract double longitudeToUnit(double longitude);

    public abstract double latitudeToUnit(double latitude);

    public double longitudeToX(double longitude, boolean wrap) {
        if(wrap) {
            // With wrap the longitude is pinned to the projection's bounds before conversion and
            // the unit value to [0, 1] afterwards; without wrap both pass through unclamped.
            longitude = clampDouble(longitude, getMinLongitude(), getMaxLongitude());
        }

        double x = longitudeToUnit(longitude);
        if(wrap) {
            x = clampDouble(x, 0.0D, 1.0D);
        }

        return x;
    }

    public double xToFraction(long x, double scale, boolean wrap) {
        double fraction = (double)x;
        // Both branches divide by scale; only wrap adds the [0, 1] clamp, so x = 300 at scale 256
        // gives about 1.17 unwrapped and 1.0 wrapped.
        if(wrap) {
            fraction /= scale;
            fraction = clampDouble(fraction, 0.0D, 1.0D);
        } else {
            fraction /= scale;
        }

        return fraction;
    }

    public double latitudeToY(double latitude, boolean wrap) {
        if(wrap) {
            // Same two-stage clamping as longitudeToX, using the latitude bounds.
            latitude = clampDouble(latitude, getMinLatitude(), getMaxLatitude());
        }

        double y = latitudeToUnit(latitude);
        if(wrap) {
            y = clampDouble(y, 0.0D, 1.0D);
        }

        return y;
    }

    public boolean isValidLatitude(double lat) {
        return lat >= getMinLatitude() && lat <= getMaxLatitude();
    }

    public boolean isValidLongitude(double lon) {
        return lon >= getMinLongitude() && lon <= getMaxLongitude();
    }

    public String latitudeRangeString() {
        return "[" + getMinLatitude() + "," + getMaxLatitude() + "]";
    }

    public String longitudeRangeString() {
        return "[" + getMinLongitude() + "," + getMaxLongitude() + "]";
    }

    public double zoomForLatitudeSpan(double latMax, double latMin, int height) {
        double topUnit = latitudeToY(latMax, true);
        double bottomUnit = latitudeToY(latMin, true);
        // The maximum latitude must map to the smaller unit value; an empty or inverted span
        // returns Double.MIN_VALUE, a sentinel that zoomForBoundingBox tests for.
        double dvx = bottomUnit - topUnit;
        if(dvx <= 0.0D) {
            return Double.MIN_VALUE;
        } else {
            double unit1 = (double)height / dvx;
            // log2(height / span / tileSize): a span of 0.25 units fitted into 512 pixels with
            // 256-pixel tiles gives 2048 / 256 = 8, so zoom 3.
            return Math.log(unit1 / (double)getTileSize()) / Math.log(2.0D);
        }
    }

    public double interpolateLongitude(double factor, double latMin) {
        // Linear interpolation between latMin at factor 0 and getMaxLatitude() at factor 1; with
        // latMin 0 and a maximum of 85.05, factor 0.5 gives about 42.53.
        return factor * (getMaxLatitude() - latMin) + latMin;
    }

    public abstract double unitToLongitude(double unit);

    public abstract double unitToLatitude(double unit);

    public double lonFractionToValue(double fraction) {
        // Maps 0 to getMinLongitude() and 1 to getMaxLongitude(); with bounds -180 and 180, a
        // fraction of 0.25 gives -90.
        return fraction * (getMaxLongitude() - getMinLongitude()) + getMinLongitude();
    }

    public double fractionToLatitude(double fraction, boolean wrap) {
        if(wrap) {
            // Input fraction and output latitude are each clamped when wrap is set, so an
            // out-of-range fraction still yields a latitude within bounds.
            fraction = clampDouble(fraction, 0.0D, 1.0D);
        }

        double latitude = unitToLatitude(fraction);
        if(wrap) {
            latitude = clampDouble(latitude, getMinLatitude(), getMaxLatitude());
        }

        return latitude;
    }

    /** @deprecated */
    @Deprecated
    public Point geoToTilePoint(double latitude, double longitude, int zoomLevel, Point point) {
        // The world width comes from the rounded int pixel size, and both indices are computed
        // with wrap and then saturated to int.
        double pixelsD = zoomToPixels(zoomLevel);
        if(point == null) {
            point = new Point();
        }

        point.x = clampToInt(longitudeIndex(longitude, pixelsD, true));
        point.y = clampToInt(latitudeIndex(latitude, pixelsD, true));
        return point;
    }

    public double fractionToLongitude(double fraction, boolean wrap) {
        if(wrap) {
            fraction = clampDouble(fraction, 0.0D, 1.0D);
        }

        double longitude = unitToLongitude(fraction);
        if(wrap) {
            longitude = clampDouble(longitude, getMinLongitude(), getMaxLongitude());
        }

        return longitude;
    }

    /** @deprecated */
    @Deprecated
    public PointL wrapLatLonToPoint(double latitude, double longitude, double zoomLevel, PointL point) {
        // Latitude is folded by 180 and longitude by 360 before the wrapped conversion, so
        // longitude 190 is treated as -170.
        latitude = wrapValue(latitude, -90.0D, 90.0D, 180.0D);
        longitude = wrapValue(longitude, -180.0D, 180.0D, 360.0D);
        double scale = zoomToScale(zoomLevel);
        return this.latLonToPointWrapped(latitude, longitude, scale, point);
    }

    /** @deprecated */
    @Deprecated
    public PointL latLonToPointWrapped(double latitude, double longitude, double scale, PointL point) {
        return this.latLonToPoint(latitude, longitude, scale, point, true);
    }

    public double zoomForLongitudeSpan(double lonMax, double lonMin, int width) {
        double leftUnit = longitudeToX(lonMin, true);
        double rightUnit = longitudeToX(lonMax, true);
        double dxAfterWrap = rightUnit - leftUnit;
        // A west edge whose unit value lies past the east edge's is taken to cross the wrap seam,
        // so one full unit is added to the span.
        if(dxAfterWrap < 0.0D) {
            dxAfterWrap += 1.0D;
        }

        // Equal edges give a zero span, reported with the same Double.MIN_VALUE sentinel as
        // zoomForLatitudeSpan; otherwise the formula matches that method with width in place of
        // height.
        if(dxAfterWrap == 0.0D) {
            return Double.MIN_VALUE;
        } else {
            double unit1 = (double)width / dxAfterWrap;
            return Math.log(unit1 / (double)getTileSize()) / Math.log(2.0D);
        }
    }

    /** @deprecated */
    @Deprecated
    public GeoPoint tileToGeoZoom(int tileX, int tileY, double zoomLevel, GeoPoint geoPoint) {
        double scale = zoomToScale(zoomLevel);
        return this.tileToGeoPoint(tileX, tileY, scale, geoPoint, true, true);
    }

    public PointL latLonToPoint(double latitude, double longitude, double scale, PointL point, boolean wrap) {
        if(point == null) {
            point = new PointL();
        }

        // Longitude becomes x and latitude y, each as unit fraction times scale passed through
        // tileIndex.
        point.x = longitudeIndex(longitude, scale, wrap);
        point.y = latitudeIndex(latitude, scale, wrap);
        return point;
    }

    /** @deprecated */
    @Deprecated
    public GeoPoint tileToGeoZoomInt(int tileX, int tileY, int zoomLevel, GeoPoint geoPoint) {
        int scale = zoomToPixels(zoomLevel);
        return this.tileToGeoPoint(tileX, tileY, (double)scale, geoPoint, true, true);
    }

    public long scaledIndex(double fraction, double scale, boolean wrap) {
        // Fraction 0.5 at scale 512 gives 256; with wrap, fraction 1.0 gives 512, which tileIndex
        // caps at 511.
        double val = fraction * scale;
        return tileIndex(val, scale, wrap);
    }

    /** @deprecated */
    @Deprecated
    public GeoPoint tileToGeoWrapped(int tileFractionX, int tileFractionY, double scale, GeoPoint geoPoint, boolean wrapX, boolean wrapY) {
        return this.tileToGeoPoint(tileFractionX, tileFractionY, scale, geoPoint, wrapX, wrapY);
    }

    public long latitudeIndex(double latitude, double scale, boolean wrap) {
        double y = this.latitudeToY(latitude, wrap);
        return this.scaledIndex(y, scale, wrap);
    }

    public GeoPoint tileToMercatorGeo(int mercatorProjectionTileX, int mercatorProjectionTileY, double scale, GeoPoint geoPoint) {
        if(geoPoint == null) geoPoint = new GeoPoint(0.0D, 0.0D);

        // Inverse web mercator projection
        double x = (double)mercatorProjectionTileX / scale - 0.5D;
        // The subclass unit hooks play no part here: y = scale/2 gives exp(0) = 1, atan = π/4 and
        // latitude 0, y = 0 gives about 85.05, and values outside [0, scale] are not clamped.
        double latitude = 90.0D - Math.atan(Math.exp(-(0.5D - (double)mercatorProjectionTileY / scale) * 2.0D * Math.PI)) * 360.0D / Math.PI;
        // x was shifted by -0.5 above, so pixel 0 maps to longitude -180 and pixel scale to 180.
        double longitude = x * 360.0D;
        geoPoint.setLatitude(latitude);
        geoPoint.setLongitude(longitude);
        return geoPoint;
    }

    public GeoPoint tileToGeoScaled(int tileX, int tileY, double zoomLevel, GeoPoint geoPoint) {
        double scale = zoomToScale(zoomLevel);
        return tileToMercatorGeo(tileX, tileY, scale, geoPoint);
    }

    /** @deprecated */
    @Deprecated
    public Point tileToPixelPoint(int tileX, int tileY, double scale, Point point) {
        if(point == null) {
            point = new Point();
        }

        // Each coordinate is floor-divided by scale, not multiplied.
        point.x = pixelToTileIndex((long)tileX, scale);
        point.y = pixelToTileIndex((long)tileY, scale);
        return point;
    }

    public long wrapTileIndex(long index, double scale, boolean wrap) {
        double value = (double)index;
        if(wrap) {
            // Wraps by the world width into [0, scale] first; -10 at scale 256 becomes 246, while
            // 256 stays 256 and tileIndex then caps it at 255.
            value = wrapValue(value, 0.0D, scale, scale);
        }

        return tileIndex(value, scale, wrap);
    }

    /** @deprecated */
    @Deprecated
    public Point tileToPixel(int tileX, int tileY, Point point) {
        return tileToPixelPoint(tileX, tileY, getTileSize(), point);
    }

    /** @deprecated */
    @Deprecated
    public Rect scaleRect(Rect rect, double scale, Rect rect2) {
        if(rect2 == null) {
            rect2 = new Rect();
        }

        rect2.left = pixelToTileIndex((long)rect.left, scale);
        rect2.top = pixelToTileIndex((long)rect.top, scale);
        rect2.right = pixelToTileIndex((long)rect.right, scale);
        rect2.bottom = pixelToTileIndex((long)rect.bottom, scale);
        return rect2;
    }

    public long longitudeIndex(double longitude, double scale, boolean wrap) {
        double x = this.longitudeToX(longitude, wrap);
        return this.scaledIndex(x, scale, wrap);
    }

    /** @deprecated */
    @Deprecated
    public Point scalePoint(int x, int y, Point point) {
        if(point == null) {
            point = new Point();
        }

        // Multiplies by the tile size with rounding and saturates to int, the opposite direction
        // of tileToPixel.
        double scale = (double)getTileSize();

        point.x = clampToInt(roundScaled(x, scale));
        point.y = clampToInt(roundScaled(y, scale));
        return point;
    }

    /** @deprecated */
    @Deprecated
    public PointL scaleToPoint(int x, int y, double scale, PointL point) {
        if(point == null) {
            point = new PointL();
        }

        // Same rounding as scalePoint but with any scale and long results, so nothing saturates.
        point.x = roundScaled(x, scale);
        point.y = roundScaled(y, scale);
        return point;
    }

    /** Clamp latitude to supported range. */
    public double clampLatitude(double lat) {
        return clampDouble(lat, getMinLatitude(), getMaxLatitude());
    }

    /** Wrap longitude into [-180, 180] range. */
    public double wrapLongitude(double lon) {
        while (lon < -180.0) lon += 360.0;
        while (lon > 180.0) lon -= 360.0;
        // After wrapping, the value is also pinned to the projection's own longitude bounds; 370
        // becomes 10, and -540 becomes -180.
        return clampDouble(lon, getMinLongitude(), getMaxLongitude());
    }

    /** Compute zoom level that fits the given bounding box into width×height pixels. */
    public double zoomForBoundingBox(BoundingBox bb, int widthPx, int heightPx) {
        // Each span is fitted separately; a zero span on one axis yields Double.MIN_VALUE so the
        // other axis decides, and if both are degenerate the sentinel itself is returned.
        double zoomW = zoomForLongitudeSpan(bb.getLonEast(), bb.getLonWest(), widthPx);
        double zoomH = zoomForLatitudeSpan(bb.getLatNorth(), bb.getLatSouth(), heightPx);
        // Use the minimum of both (Double.MIN_VALUE means span is zero)
        if (zoomW == Double.MIN_VALUE) return zoomH;
        if (zoomH == Double.MIN_VALUE) return zoomW;
        return Math.min(zoomH, zoomW);
    }
}
