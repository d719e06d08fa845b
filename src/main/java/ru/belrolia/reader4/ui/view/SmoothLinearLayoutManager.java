/*
 * LinearLayoutManager that replaces the default smooth scroll with a LinearSmoothScroller tuned by
 * two overrides. smoothScrollToPosition first calls the superclass version, then starts its own
 * scroller toward the same position. Starting a new smooth scroll stops one that is still running,
 * so the custom scroller is the one that completes.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

    /**
     * Kept because LinearSmoothScroller needs a Context, and a new scroller is built on every
     * call.
     */
    public Context context;

    public SmoothLinearLayoutManager(Context context)
    {
        super(context);
        this.context = context;
    }

    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

            @Override
            public int calculateTimeForDeceleration(int dx) {
                // Deceleration time is the linear scroll time for dx divided by 1.3 and rounded
                // up; for example, 50 ms of scrolling gives 39 ms.
                return (int)Math.ceil(calculateTimeForScrolling(dx) / 1.3);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel equal 5000 divided by the screen density. At 480 dpi that
                // is about 10.4 ms per pixel, so a 1000-pixel linear scroll takes about 10.4
                // seconds.
                return (5000f / displayMetrics.densityDpi);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Scrolls toward the target position, relative to the current one.
                return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
