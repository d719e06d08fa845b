/*
 * Measures how much of a view is visible. It returns a percentage and the visible rectangle in
 * density-independent units, in the coordinate space of the view's parent. VisibilityChecker
 * decides first whether to measure at all. A view it rejects gets 0 and a null rectangle.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VisibilityTracker {

    @NonNull
    private final VisibilityChecker visibilityChecker = new VisibilityChecker();

    @NonNull
    public <T extends View & VisibilityChecker.Trackable> VisibilityResult getVisibility(
            @NonNull final T partiallyVisibleView) {
        final boolean isVisible = visibilityChecker.isVisible(partiallyVisibleView);
        final int visibilityValue;
        final RectF visibleRect;
        if (isVisible) {
            // The percentage and the rectangle are computed separately, so a positive percentage
            // can still come with a null rectangle.
            visibilityValue = DisplayConstants.getVisiblePercent(partiallyVisibleView);
            visibleRect = getVisibleRectangle(partiallyVisibleView);
        } else {
            visibilityValue = 0;
            visibleRect = null;
        }
        return new VisibilityResult(visibilityValue, visibleRect);
    }

    @Nullable
    private RectF getVisibleRectangle(@NonNull final View partiallyVisibleView) {
        final Rect visibleRect = new Rect();
        final boolean isVisible = partiallyVisibleView.getLocalVisibleRect(visibleRect);
        if (isVisible) {
            // getLocalVisibleRect gives coordinates relative to the view itself; offsetting by
            // left and top moves them into the parent's coordinates.
            visibleRect.offset(partiallyVisibleView.getLeft(), partiallyVisibleView.getTop());
        } else {
            return null;
        }
        final Context context = partiallyVisibleView.getContext();
        // Dividing by density turns pixels into dp. Example: a left edge of 300 px at density 2.0
        // becomes 150.
        final int left = Math.round(visibleRect.left / getDensity(context));
        final int top = Math.round(visibleRect.top / getDensity(context));
        final int right = Math.round(visibleRect.right / getDensity(context));
        final int bottom = Math.round(visibleRect.bottom / getDensity(context));
        final int width = right - left;
        final int height = bottom - top;
        // Rounding can collapse a thin strip. A 1 px wide strip at density 3.0 can round both
        // edges to the same value, and the method then returns null.
        if (width > 0 && height > 0) {
            return new RectF(left, top, right, bottom);
        } else {
            return null;
        }
    }

    private float getDensity(@NonNull final Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
