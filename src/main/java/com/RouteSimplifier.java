/*
 * Thins a polyline of GeoPoints by recursive splitting. Both end points are always kept. Inside
 * each span, the point farthest from the chord joining the span's ends is kept and the span is
 * split there, until no interior point lies farther than the tolerance. Distances use raw latitude
 * and longitude as plane coordinates.
 */
package com;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class RouteSimplifier {
    public static double pointToLineDistance(GeoPoint point, GeoPoint lineStart, GeoPoint lineEnd) {
        double pointLat = point.getLatitude();
        double pointLon = point.getLongitude();
        double startLat = lineStart.getLatitude();
        double startLon = lineStart.getLongitude();
        double endLat = lineEnd.getLatitude();
        double endLon = lineEnd.getLongitude();
        // Twice the triangle area (shoelace sum) divided by the base length gives the height.
        // Example: point (1,1) against line (0,0)-(2,0) gives sum 2, halved to 1, over base 2
        // gives 0.5, times 2 gives 1.
        double base = Math.hypot(startLat - endLat, startLon - endLon);
        // When both line ends coincide, the distance is measured to that single point.
        if (base == 0.0d) {
            return Math.hypot(pointLat - startLat, pointLon - startLon);
        }
        return Math.abs((startLat * endLon + endLat * pointLon + pointLat * startLon - endLat * startLon - pointLat * endLon - startLat * pointLon) / 2.0) / base * 2.0;
    }

    public static ArrayList<GeoPoint> simplify(ArrayList<GeoPoint> routePoint, double tolerance) {
        int i;
        int pointsLen = routePoint.size();
        // A non-positive tolerance or fewer than three points returns the caller's own list, not a
        // copy.
        if (tolerance <= 0.0d || pointsLen < 3) {
            return routePoint;
        }
        boolean[] retainPoints = new boolean[pointsLen];
        for (i = 1; i < pointsLen - 1; i++) {
            retainPoints[i] = false;
        }
        retainPoints[pointsLen - 1] = true;
        retainPoints[0] = true;
        simplifySection(routePoint, retainPoints, tolerance, 0, pointsLen - 1);
        ArrayList<GeoPoint> newPoints = new ArrayList(pointsLen);
        for (i = 0; i < pointsLen; i++) {
            if (retainPoints[i]) {
                newPoints.add(routePoint.get(i));
            }
        }
        return newPoints;
    }

    private static void simplifySection(ArrayList<GeoPoint> routePoint, boolean[] retainPoints, double tolerance, int i, int j) {
        if (j > i + 1) {
            int maxPoint = 0;
            double maxDist = 0.0d;
            for (int k = i + 1; k < j; k++) {
                double newDist = pointToLineDistance(routePoint.get(k), routePoint.get(i), routePoint.get(j));
                // Strict comparison keeps the first of equally distant points.
                if (newDist > maxDist) {
                    maxPoint = k;
                    maxDist = newDist;
                }
            }
            // maxPoint is read only here, where a maxDist above a positive tolerance means it was
            // set in the loop.
            if (maxDist > tolerance) {
                retainPoints[maxPoint] = true;
                simplifySection(routePoint, retainPoints, tolerance, i, maxPoint);
                simplifySection(routePoint, retainPoints, tolerance, maxPoint, j);
            }
        }
    }
}
