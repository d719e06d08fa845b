/*
 * Converts a list of geographic points into an Android Path in the map's pixel space. For each
 * point it projects latitude and longitude to a pixel at the current zoom and builds the
 * geographic bounding box of a tile-sized square starting at that pixel. It finds the point's
 * relative position inside that box and places it relative to the view's center. The first point
 * starts the path with moveTo and every later one adds a lineTo.
 */
package com;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class PolylineProjector {

    public PolylineProjector() {
    }

    /**
     * Project a list of geo points to a Path.
     *
     * @param mapProjection projection used to convert between pixel and map coordinates.
     * @param polylineProjectionAsGeoPoints the points to project; at least 2 are needed.
     * @param reuse a path that should get all the points added. Pass {@code null} if you want to
     *        create a new path.
     * @param isDrawing whether Gudermann interpolation is used below zoom level 7.
     * @return the path with all the points added.
     * @throws IllegalArgumentException if fewer than 2 points are given.
     */
    public static Path toPath(
            final MapProjection mapProjection,
            final List<? extends GeoPoint> polylineProjectionAsGeoPoints,
            final Path reuse,
            final boolean isDrawing)
            throws IllegalArgumentException {
        // A polyline needs at least two points, so an empty or single-point list throws before the
        // path is touched.
        if (polylineProjectionAsGeoPoints.size() < 2) {
            throw new IllegalArgumentException(
                    "List of GeoPoints needs to be at least 2.");
        }
        // A reused path is appended to and not cleared, so callers who want a fresh path must
        // reset it first or pass null.
        final Path path = reuse != null ? reuse : new Path();
        // Hints the path to reserve room for one entry per point before the loop adds them.
        path.incReserve(polylineProjectionAsGeoPoints.size());

        final TileProjection tileSystem = MapView.getTileSystem();
        boolean first = true;
        for (final GeoPoint pl : polylineProjectionAsGeoPoints) {

            // get approximated initial point to globe projection tiles
            final Point approxImagePoint = new Point();

            // The scale depends only on the zoom level, so it has the same value for every point
            // even though it is computed on each pass.
            final double scale = TileProjection.zoomToScale(mapProjection.getZoomLevel());

            final PointL tilePoint = tileSystem.latLonToPoint(pl.getLatitude(), pl.getLongitude(), scale, null, true);
            approxImagePoint.x = mapProjection.toPixelCoordinate(tilePoint.x);
            approxImagePoint.y = mapProjection.toPixelCoordinate(tilePoint.y);

            // use that to calculate its approximated tile bounding box
            final PointL topLeftBoundingTileLocalPointL = new PointL(
                mapProjection.toMapCoordinate(approxImagePoint.x),
                mapProjection.toMapCoordinate(approxImagePoint.y)
            );
            // The opposite corner lies one tile further along both axes from the approximate
            // pixel, so the box covers exactly one tile.
            final PointL bottomRightBoundingTileLocalPointL = new PointL(
                mapProjection.toMapCoordinate(approxImagePoint.x + 1),
                mapProjection.toMapCoordinate(approxImagePoint.y + 1)
            );


            // create bounding tile coordinates with real lat/lon coordinate systems
            final GeoPoint topLeftBoundingTileGeoPoint = tileSystem.tileToGeoPoint(topLeftBoundingTileLocalPointL.x, topLeftBoundingTileLocalPointL.y, scale, null, true, true);
            final GeoPoint bottomRightBoundingTileGeoPoint = tileSystem.tileToGeoPoint(bottomRightBoundingTileLocalPointL.x, bottomRightBoundingTileLocalPointL.y, scale, null, true, true);
            final BoundingBox boundingBox = new BoundingBox(topLeftBoundingTileGeoPoint.getLatitude(), topLeftBoundingTileGeoPoint.getLongitude(),
                bottomRightBoundingTileGeoPoint.getLatitude(), bottomRightBoundingTileGeoPoint.getLongitude());

            // relative position of the point inside the bounding box
            final PointF positionOfGeoPointInBoundingBox;
            // The exact Gudermann interpolation runs only when isDrawing is set and the zoom is
            // below 7. At zoom 6 with isDrawing true the exact method is used; at zoom 6 with
            // isDrawing false, or at zoom 7 and above, linear interpolation is used.
            if (isDrawing && mapProjection.getZoomLevel() < 7) {
                positionOfGeoPointInBoundingBox =
                    boundingBox.getRelativePositionOfGeoPointInBoundingBoxWithExactGudermannInterpolation(pl.getLatitude(), pl.getLongitude(), null);
            } else {
                positionOfGeoPointInBoundingBox =
                    boundingBox.getRelativePositionOfGeoPointInBoundingBoxWithLinearInterpolation(pl.getLatitude(), pl.getLongitude(), null);
            }

            // find the real position of our point
            // - find the current center tile of the view rect
            // - find the position center of that tile
            // - calculate the offset between our tile and the center tile
            // - offset center map position to find our tile position
            // - choose the position in our tile

            final Rect viewPointRect = mapProjection.getViewRect();
            // the center point of the view rectangle
            final Point centerPixelPoint = new Point(
                mapProjection.toPixelCoordinate(viewPointRect.centerX()),
                mapProjection.toPixelCoordinate(viewPointRect.centerY()));
            // the center pixel point of that tile
            final PointL centerTileLocal = new PointL(
                mapProjection.toMapCoordinate(centerPixelPoint.x),
                mapProjection.toMapCoordinate(centerPixelPoint.y));
            // how far away is our tile from the center one?
            final int xDeltaTiles = (centerPixelPoint.x - approxImagePoint.x);
            // Both deltas are differences in pixel units between the view center and the point's
            // approximate pixel.
            final int yDeltaTiles = (centerPixelPoint.y - approxImagePoint.y);
            // Each pixel delta is multiplied by the tile size and subtracted from the center's map
            // coordinate. For example, a delta of 2 with a tile size of 256 places the tile origin
            // 512 before the center.
            final long tileDeltaLeftX = centerTileLocal.x - xDeltaTiles * TileProjection.getTileSize();
            final long tileDeltaTopY = centerTileLocal.y - yDeltaTiles * TileProjection.getTileSize();
            // The relative position is scaled by the tile size and added to the tile origin; a
            // relative x of 0.25 with a tile size of 256 adds 64.
            final long pointInTileX = tileDeltaLeftX + (long) (positionOfGeoPointInBoundingBox.x * TileProjection.getTileSize());
            final long pointInTileY = tileDeltaTopY + (long) (positionOfGeoPointInBoundingBox.y * TileProjection.getTileSize());
            // Only the opening point uses moveTo, so all points form one connected line.
            if (first) {
                first = false;
                path.moveTo(pointInTileX, pointInTileY);
            } else {
                path.lineTo(pointInTileX, pointInTileY);
            }

        }
        return path;
    }

    public static Path toPath(
            final MapProjection mapProjection,
            final List<? extends GeoPoint> polylineProjectionAsGeoPoints,
            final Path reuse) {
        // Always passes isDrawing as true, so drawing below zoom 7 uses the exact interpolation.
        return toPath(mapProjection, polylineProjectionAsGeoPoints, reuse, true);
    }
}
