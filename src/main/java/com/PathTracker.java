/*
 * Turns a stream of points into consecutive segments for subclasses: onPoint remembers each point
 * and hands the previous and current ones to onSegment. Measurement objects and an output value
 * array are kept for callers.
 */
package com;

import java.util.ArrayList;
import java.util.List;

public abstract class PathTracker implements BufferSink {

    /**
     * Returns degrees. Equal points give 0, vertical steps give 90 or -90 (90 when y grows), and a
     * leftward x step adds 180 to the arctangent; for example, (0,0) to (-1,1) gives 180 + -45 =
     * 135.
     */
    public static double bearing(long x1, long y1, long x2, long y2) {
        if (x1 == x2) {
            if (y1 == y2) {
                return 0;
            } else if (y1 > y2) {
                return -90;
            } else {
                return 90;
            }
        } else {
            boolean left = x2 < x1;
            // 57.29577951308232 converts radians to degrees
            return 180.0 * (left ? 1 : 0) + Math.atan(((double) (y2 - y1)) / (x2 - x1)) * 57.29577951308232;
        }
    }

    private final List<Measurement> points = new ArrayList<Measurement>();
    private final PointL lastPoint = new PointL();

    private double[] values;

    /**
     * Starts false, so reset must run before the first onPoint; otherwise the first segment begins
     * at lastPoint's initial coordinates.
     */
    private boolean first;


    @Override
    public void reset() {
        points.clear();
        first = true;
    }

    public void addPoint(Measurement measurement) {
        points.add(measurement);
    }

    @Override
    public void onPoint(long x, long y) {
        if (first) {
            first = false;
            lastPoint.set(x,y);
        } else {
            onSegment(lastPoint.x, lastPoint.y, x, y);
            lastPoint.set(x, y);
        }
    }

    public abstract void onSegment(long x1, long y1, long x2, long y2);

    @Override
    public void finish() {
    }

    public double getValue(int outputIndex) {
        return values[outputIndex];
    }

    public List<Measurement> getPoints() {
        return points;
    }

    public void setValues(double[] values) {
        this.values = values;
    }
}
