/*
 * Path that moves itself with the map by tracking where the geographic origin projects to in
 * pixels, and shifting by that movement on each projectTo call.
 */
package com;

import android.graphics.Path;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;

public class ProjectedPath extends Path {

    private static final GeoPoint origin = new GeoPoint(0, 0);

    public final Point offsetPoint = new Point();
    private double lastUpdateTime = -1;

    public void projectTo(MapProjection pj) {
        // lastUpdateTime holds the last zoom level. On a zoom change offsetPoint is reset to the
        // current projection, so the shift below is zero.
        if (lastUpdateTime != pj.getZoomLevel()) {
            pj.toPixels(origin, offsetPoint);
            lastUpdateTime = pj.getZoomLevel();
        }

        final int oldx = offsetPoint.x;
        final int oldy = offsetPoint.y;
        pj.toPixels(origin, offsetPoint);

        // Shifts by how far the origin moved on screen: an origin going from (100, 50) to (130,
        // 40) offsets the path by (30, -10).
        offset(offsetPoint.x - oldx, offsetPoint.y - oldy);
    }

    public ProjectedPath() {
        super();
    }

    public ProjectedPath(final Path p) {
        super(p);
    }
}
