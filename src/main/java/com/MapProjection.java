/*
 * Converts between geographic points, world map pixels and screen pixels for one snapshot of a map
 * view's zoom, scroll, rotation and wrap settings. An unrotated screen pixel equals a map pixel
 * plus offsetX/offsetY, and mapMatrix with inverseMatrix rotate about the view centre. The
 * constructor sets the offsets so the requested centre lands at the view centre shifted by the
 * scroll. It then calls recomputeBounds, which derives centerPoint, boundingBox and unrotatedRect.
 * scrollByOffset, used by scrollToBoundedCenter and centerOnPoint, moves offsets and scroll
 * together and refreshes those bounds; syncScroll copies the resulting scroll back to a MapView.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapProjection implements PixelProjection {

    public final BoundingBox boundingBox;
    public final TileMathBase tileSystem;
    public final GeoPoint centerPoint;
    public final float orientation;
    public final double tileSize;
    public final double zoomLevel;
    public final double mapScale;
    public final Rect viewRect;
    public final double minTileSize;

    public final Matrix mapMatrix;
    public final Matrix inverseMatrix;
    public final float[] scratchFloats;
    public final Rect unrotatedRect;
    /**
     * scrollByOffset keeps offsetX + scrollX and offsetY + scrollY constant.
     */
    public long offsetX;
    public long offsetY;
    public long scrollX;
    public long scrollY;
    public boolean horizontalWrap;
    public boolean verticalWrap;

    /**
     * Takes the state from the view. By position in the other constructor, ᴵ(null) supplies the
     * view rectangle, and ⁱ() and ﾞ() supply the horizontal and vertical wrap flags.
     */
    public MapProjection(MapView view) {
        this(view.getZoomLevelDouble(),
                view.ᴵ(null),
                view.getExpectedCenter(),
                view.getMapScrollX(),
                view.getMapScrollY(),
                view.getMapOrientation(),
                view.ⁱ(),
                view.ﾞ(),
                MapView.getTileSystem());
    }

    public MapProjection(double zoomLevel, Rect viewRect, GeoPoint centerPoint, long scrollX, long scrollY, float orientation,
                  boolean horizontalWrap, boolean verticalWrap, TileMathBase tileSystem) {
        this.minTileSize = TileMathBase.mapSize(30.0);
        this.mapMatrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.scratchFloats = new float[2];
        this.boundingBox = new BoundingBox();
        this.unrotatedRect = new Rect();
        this.centerPoint = new GeoPoint(0.0, 0.0);

        this.zoomLevel = zoomLevel;
        this.horizontalWrap = horizontalWrap;
        this.verticalWrap = verticalWrap;
        this.tileSystem = tileSystem;
        this.tileSize = TileMathBase.mapSize(zoomLevel);
        this.mapScale = TileMathBase.modWrap(zoomLevel);


        this.viewRect = viewRect;
        // A null centre is treated as latitude 0, longitude 0. This value only feeds the offsets;
        // the centerPoint field is recomputed later from the view's middle pixel.
        GeoPoint center = (centerPoint != null) ? centerPoint : new GeoPoint(0.0, 0.0);
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        // viewRect must already be assigned here because getCenterX/getCenterY read it. Example:
        // centre x 540, scrollX 0 and a centre longitude at map x 1000 give offsetX = 540 - 0 -
        // 1000 = -460, so map x 1000 draws at screen x 540.
        this.offsetX = getCenterX() - scrollX - tileSystem.longitudeToTileIndex(center.getLongitude(), tileSize, horizontalWrap);
        this.offsetY = getCenterY() - scrollY - tileSystem.latitudeToTileIndex(center.getLatitude(), tileSize, verticalWrap);
        this.orientation = orientation;
        // The inverse is taken right after the rotation so both matrices agree. recomputeBounds
        // runs last because it needs both the offsets and the matrices.
        mapMatrix.preRotate(orientation, getCenterX(), getCenterY());
        mapMatrix.invert(inverseMatrix);
        recomputeBounds();
    }

    // Returns the shift that keeps the span [scrollStart, scrollEnd] inside the view, centring it when it fits.
    public static long computeScrollDelta(long scrollStart, long scrollEnd, double tileSize, int viewDimension, int screenPadding) {
        long viewSize;
        // A negative span means the range crosses the wrap seam, so whole map widths are added to
        // the end until it follows the start. tileSize must be positive or this loop never ends.
        while (scrollEnd - scrollStart < 0L) {
            scrollEnd += tileSize;
        }

        viewSize = scrollEnd - scrollStart;

        // Example of a span that fits: view 1000, padding 0, span 100..300 gives size 200 and half
        // 100. Then 500 - 100 - 100 = 300, which moves the span to 400..600.
        if (viewSize < viewDimension - 2 * screenPadding) {
            long padding = viewSize / 2;
            long screenCenter = viewDimension / 2;
            long leftOrTopEdgeDistance = screenCenter - padding - scrollStart;
            if (leftOrTopEdgeDistance > 0L) {
                return leftOrTopEdgeDistance;
            }
            long rightOrBottomEdgeDistance = screenCenter + padding - scrollEnd;
            if (rightOrBottomEdgeDistance < 0L) {
                return rightOrBottomEdgeDistance;
            }
        } else {
            // When the span is larger than the padded view, its edges are pulled out to the padded
            // view edges. Example: view 1000, padding 0, span -500..800. The left test gives 500,
            // which is not negative; the right test gives 1000 - 800 = 200, which moves the span
            // to -300..1000.
            long leftOrTopEdgeDistance = screenPadding - scrollStart;
            if (leftOrTopEdgeDistance < 0L) {
                return leftOrTopEdgeDistance;
            }
            long rightOrBottomEdgeDistance = viewDimension - screenPadding - scrollEnd;
            if (rightOrBottomEdgeDistance > 0L) {
                return rightOrBottomEdgeDistance;
            }
        }
        return 0L;
    }

    public void scrollToBoundedCenter(double west_east_latitude, double north_south_longitude, boolean lonAxis, int padding) {
        long dx = 0;
        long dy = 0;

        // With lonAxis set, both arguments are read as latitudes and only the vertical offset
        // changes. Otherwise both are read as longitudes and only the horizontal offset changes.
        // None of these conversions wrap.
        if (lonAxis) {
            long lat0 = latToPixelY(west_east_latitude);
            long lat1 = latToPixelY(north_south_longitude);
            dy = computeScrollDelta(lat0, lat1, tileSize, viewRect.height(), padding);
        } else {
            long lon0 = lonToPixelX(west_east_latitude);
            long lon1 = lonToPixelX(north_south_longitude);
            dx = computeScrollDelta(lon0, lon1, tileSize, viewRect.width(), padding);
        }

        scrollByOffset(dx, dy);
    }

    @Override
    public double getZoomLevel() {
        return zoomLevel;
    }

    public void reset() {
    }

    public final void scrollByOffset(long dx, long dy) {
        if ((0 == dx) && (0 == dy))
            return;
        offsetX = offsetX + dx;
        offsetY = offsetY + dy;
        scrollX = scrollX - dx;
        scrollY = scrollY - dy;
        recomputeBounds();
    }

    public void saveCanvas(Canvas canvas, boolean rotateCanvas, boolean force) {
        // Saves only when rotated or forced, so callers must pass the same force value to
        // restoreCanvas to keep saves and restores balanced. rotateCanvas selects mapMatrix,
        // otherwise inverseMatrix is used.
        if (orientation != 0f || force) {
            canvas.save();
            canvas.concat(rotateCanvas ? mapMatrix : inverseMatrix);
        }
    }

    public void restoreCanvas(Canvas canvas, boolean force) {
        if (orientation != 0f || force) {
            canvas.restore();
        }
    }

    /**
     * Moves the map so the geographic point center appears at targetScreenPoint; a null target
     * does nothing. The target is unrotated and truncated to int, and its gap from the point's
     * current pixel becomes the scroll.
     */
    public void centerOnPoint(Coordinates center, PointF targetScreenPoint) {
        if (null == targetScreenPoint)
            return;
        Point ptTarget = screenToMap(
                (int) (targetScreenPoint.x),
                (int) (targetScreenPoint.y),
                null);
        Point ptCenter = toPixelsFromGeo(center, null);
        scrollByOffset(ptTarget.x - ptCenter.x, ptTarget.y - ptCenter.y);
    }

    public final void recomputeBounds() {
        // centerPoint is refilled in place, so anyone holding the result of getCenter() sees the
        // new value.
        fromPixelsInto((viewRect.left + viewRect.right) / 2,
                (viewRect.top + viewRect.bottom) / 2, centerPoint);
        // The corners come from the unrotated viewRect with forceWrap set, so the geo conversion
        // wraps on both axes even when the map itself does not.
        Coordinates tr = fromPixelsWrapped(viewRect.right, viewRect.top, null, true);
        Coordinates bl = fromPixelsWrapped(viewRect.left, viewRect.bottom, null, true);
        boundingBox.set(tr.getLatitude(), tr.getLongitude(), bl.getLatitude(), bl.getLongitude());

        // Rotating by 0 or 180 degrees about the centre maps the rectangle onto itself, so its
        // extents are copied directly; other angles need RotatedRects.
        if (orientation == 0 || orientation == 180) {
            unrotatedRect.left = viewRect.left;
            unrotatedRect.top = viewRect.top;
            unrotatedRect.right = viewRect.right;
            unrotatedRect.bottom = viewRect.bottom;
        } else {
            RotatedRects.computeUnrotatedRect(viewRect, getCenterX(), getCenterY(), orientation, unrotatedRect);
        }
    }

    public Point screenToMap(int screenX, int screenY, Point recycle) {
        return transformPoint(screenX, screenY, recycle, inverseMatrix, orientation != 0f);
    }

    public final Point transformPoint(int x, int y, Point recycle, Matrix matrix, boolean rotated) {
        // Results go into recycle when it is given, otherwise into a new Point. Without rotation
        // the matrix is skipped. Mapped floats are cast to int, which truncates toward zero: 12.9
        // becomes 12 and -0.5 becomes 0.
        Point out = (null != recycle) ? recycle : new Point();
        if (!rotated) {
            out.x = x;
            out.y = y;
        } else {
            scratchFloats[0] = x;
            scratchFloats[1] = y;
            matrix.mapPoints(scratchFloats);
            out.x = (int) scratchFloats[0];
            out.y = (int) scratchFloats[1];
        }
        return out;
    }

    public Point mapToScreen(int mapX, int mapY, Point recycle) {
        return transformPoint(mapX, mapY, recycle, mapMatrix, orientation != 0f);
    }

    public Coordinates fromPixels(int screenX, int screenY) {
        return fromPixelsWrapped(screenX, screenY, null, false);
    }

    public TilePoint toTileCoords(int screenX, int screenY, TilePoint recycle) {
        TilePoint tp = (null != recycle) ? recycle : new TilePoint();
        // Both axes go through wrapTileX, the y axis with the vertical wrap flag. No rotation is
        // undone here.
        tp.x = wrapTileX(toMapX(screenX), horizontalWrap);
        tp.y = wrapTileX(toMapY(screenY), verticalWrap);
        return tp;
    }

    public Coordinates fromPixelsInto(int screenX, int screenY, GeoPoint coordinatesOut) {
        return fromPixelsWrapped(screenX, screenY, coordinatesOut, false);
    }

    public Point toPixels(Coordinates coordinates, Point pixelsOut, boolean forceWrap) {
        Point out = (null != pixelsOut) ? pixelsOut : new Point();
        // Snapping into the view happens only when the map itself wraps on that axis; forceWrap
        // only affects the tile-index conversion. Each long result is narrowed with
        // TileMathBase.clampToInt.
        out.x = TileMathBase.clampToInt(lonToPixelXWrapped(coordinates.getLongitude(), forceWrap));
        out.y = TileMathBase.clampToInt(latToPixelYWrapped(coordinates.getLatitude(), forceWrap));
        return out;
    }

    public Coordinates fromPixelsWrapped(int screenX, int screenY, GeoPoint pointOut, boolean forceWrap) {
        // Screen pixels are taken as already unrotated. The offset is removed and the result
        // wrapped by the map's own flags, then converted with wrapping forced on both axes when
        // forceWrap is set.
        return tileSystem.toGeoPoint(
                wrapTileX(toMapX(screenX), horizontalWrap),
                wrapTileX(toMapY(screenY), verticalWrap),
                tileSize,
                pointOut,
                horizontalWrap || forceWrap,
                verticalWrap || forceWrap);
    }

    public Point toPixelsFromGeo(Coordinates coordinates, Point recycle) {
        return toPixels(coordinates, recycle, false);
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public long wrapTileX(long positionX, boolean forceWrap) {
        return tileSystem.toTileIndexWrapped(positionX, tileSize, forceWrap);
    }

    // Shifts the coordinate by whole map sizes so that it lands close to the given pixel range.
    public final long snapToGrid(long coord, int startPixel, int endPixel, double tileSize) {
        // Example with start 0, end 1000, tileSize 256 and coord -600: the loop steps through
        // -344, -88 and 168, leaving lower at -88 and upper at 168. The result is 168 because it
        // lies before end.
        long center = (startPixel + endPixel) / 2, lower = 0, upper = 0;

        if (coord < startPixel) {
            while (coord < startPixel) {
                lower = coord;
                coord = (long) (coord + tileSize);
            }
            upper = coord;
            if (upper < endPixel || Math.abs(center - upper) < Math.abs(center - lower)) {
                return upper;
            } else {
                return lower;
            }
        } else {
            // Here upper is the last value still at or after startPixel and lower is the first
            // value below it. upper wins when it starts before endPixel or is at least as close to
            // the centre.
            while (coord >= startPixel) {
                upper = coord;
                coord = (long) (coord - tileSize);
            }
            lower = coord;
            if (upper < endPixel || Math.abs(center - lower) >= Math.abs(center - upper)) {
                return upper;
            } else {
                return lower;
            }
        }
    }

    public GeoPoint getCenter() {
        return centerPoint;
    }

    public Matrix getInverseMatrix() {
        return inverseMatrix;
    }

    public final long applyOffsetX(long mapX, boolean forceWrap) {
        return applyOffset(mapX, forceWrap, offsetX, viewRect.left, viewRect.right);
    }

    public final long applyOffset(long coord, boolean forceWrap, long offset, int startPixel, int endPixel) {
        // With forceWrap, the shifted coordinate is then moved by whole map sizes toward the range
        // [startPixel, endPixel].
        coord += offset;
        if (forceWrap) {
            coord = snapToGrid(coord, startPixel, endPixel, tileSize);
        }
        return coord;
    }

    public long lonToPixelX(double longitude) {
        return applyOffsetX(tileSystem.longitudeToTileIndex(longitude, tileSize, false), false);
    }

    public boolean syncScroll(MapView mapView) {
        // Leaves the view alone and returns false when its scroll already matches. Otherwise it
        // passes scrollX and scrollY to mapView.ــ and returns true.
        if (mapView.getMapScrollX() == scrollX && mapView.getMapScrollY() == scrollY) {
            return false;
        }
        mapView.ــ(scrollX, scrollY);
        return true;
    }

    public long lonToPixelXWrapped(double longitude, boolean forceWrap) {
        return applyOffsetX(tileSystem.longitudeToTileIndex(longitude, tileSize, horizontalWrap || forceWrap), horizontalWrap);
    }

    public int getCenterY() {
        return (viewRect.bottom + viewRect.top) / 2;
    }

    public long latToPixelY(double latitude) {
        return applyOffsetY(tileSystem.latitudeToTileIndex(latitude, tileSize, false), false);
    }

    public long latToPixelYWrapped(double latitude, boolean forceWrap) {
        return applyOffsetY(tileSystem.latitudeToTileIndex(latitude, tileSize, verticalWrap || forceWrap), verticalWrap);
    }

    public final long applyOffsetY(long mapY, boolean forceWrap) {
        return applyOffset(mapY, forceWrap, offsetY, viewRect.top, viewRect.bottom);
    }

    public long pixelsToMapUnits(int pixels) {
        // getTileScreenRect relies on this to turn tile indices into map pixels, via
        // TileMathBase.scaleRound with mapScale.
        return TileMathBase.scaleRound(pixels, mapScale);
    }

    public TileRect getTileRect(TileRect recycle) {
        TileRect out = (null != recycle) ? recycle : new TileRect();
        float tl_x = viewRect.left;
        float br_x = viewRect.right;
        float minX = tl_x;
        float maxX = br_x;
        float tl_y = viewRect.top;
        float br_y = viewRect.bottom;
        float minY = tl_y;
        float maxY = br_y;
        // With rotation, all four view corners are unrotated and their minimum and maximum kept,
        // so the result covers the whole rotated view in map pixels.
        if (orientation != 0f) {
            float points[] = new float[]{
                    tl_x, tl_y,
                    br_x, br_y,
                    tl_x, br_y,
                    br_x, tl_y};
            inverseMatrix.mapPoints(points);

            for (int i = 0; i < points.length; i = i + 2) {
                float x = points[i];
                if (minX > x)
                    minX = x;
                if (maxX < x)
                    maxX = x;

                float y = points[i + 1];
                if (minY > y)
                    minY = y;
                if (maxY < y)
                    maxY = y;
            }
        }

        out.left = toMapX((int) minX);
        out.top = toMapY((int) minY);
        out.right = toMapX((int) maxX);
        out.bottom = toMapY((int) maxY);
        return out;
    }

    public long toMapX(int x) {
        return x - offsetX;
    }

    public long toMapY(int y) {
        return y - offsetY;
    }

    public Rect getTileScreenRect(int tileX, int tileY, Rect recycle) {
        Rect out = (null != recycle) ? recycle : new Rect();
        // Right and bottom use the next index, so the rect spans exactly one tile. No wrapping or
        // snapping is applied, and each edge is narrowed with clampToInt.
        out.left = TileMathBase.clampToInt(applyOffsetX(pixelsToMapUnits(tileX), false));
        out.top = TileMathBase.clampToInt(applyOffsetY(pixelsToMapUnits(tileY), false));
        out.right = TileMathBase.clampToInt(applyOffsetX(pixelsToMapUnits(tileX + 1), false));
        out.bottom = TileMathBase.clampToInt(applyOffsetY(pixelsToMapUnits(tileY + 1), false));
        return out;
    }

    public int getCenterX() {
        // Integer division truncates, so a view from 0 to 1081 gives 540.
        return (viewRect.right + viewRect.left) / 2;
    }

}
