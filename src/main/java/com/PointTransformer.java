/*
 * Contract for mapping float scales and Points against ChartRange bounds, and for building ranges
 * from two ints.
 */
package com;

import android.graphics.Point;

public interface PointTransformer {
    float mapScale(float f);

    ChartRange getLowerBound();

    ChartRange getUpperBound();

    Point mapPoint(ChartRange chartRange, Point point);

    ChartRange createRange(int i, int i2);
}
