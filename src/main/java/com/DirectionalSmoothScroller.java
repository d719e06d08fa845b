/*
 * Smooth scroller for a RecyclerView that picks its direction by comparing the target with the
 * first fully visible item, at a speed set per inch.
 */
package com;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DirectionalSmoothScroller extends LinearSmoothScroller {

    /**
     * Public and mutable, so a change alters the speed of every instance. At 480 dpi, 100 / 480
     * gives about 0.21 ms per pixel.
     */
    public static float MILLISECONDS_PER_INCH = 100f;
    /**
     * One vector is reused on every call, so a returned value changes on the next call.
     */
    private PointF vectorResult = new PointF(0, 0);
    private LayoutInfo layoutInfo;

    public DirectionalSmoothScroller(Context context, RecyclerView.u5d9 layoutManager) {
        super(context);
        layoutInfo = new LayoutManagerInfo(layoutManager);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        final int direction = (targetPosition < layoutInfo.findFirstCompletelyVisibleItemPosition()) ? -1 : 1;

        if (layoutInfo.getOrientation() == RecyclerView.HORIZONTAL) {
            vectorResult.set(direction, 0);
            return vectorResult;
        }

        vectorResult.set(0, direction);
        return vectorResult;
    }

    @Override
    public int getVerticalSnapPreference() {
        // -1 equals LinearSmoothScroller.SNAP_TO_START: the target comes to rest aligned with the
        // top.
        return -1;
    }

}
