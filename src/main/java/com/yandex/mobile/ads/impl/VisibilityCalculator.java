/*
 * Measures how many pixels of a boundary rectangle are covered by the on-screen parts of a view
 * tree. It gathers the views found from the given view and takes each one's global visible rect.
 * It clamps those rects into the boundary, drops empty ones, keeps at most 100 and hands the rest
 * to an area calculator. The work runs only when the shared config exists and its log-events flag
 * is set; otherwise the result is 0.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.NonNull3;

public class VisibilityCalculator {

    @NonNull3
    private final ViewFinder viewFinder;

    @NonNull3
    private final VisibleRectCollector rectCollector;

    @NonNull3
    private final RectangleAreaCalculator visibleAreaCalculator;

    @NonNull3
    private final AdLifecycleManager sdkConfigProvider;

    public VisibilityCalculator() {
        viewFinder = new ViewFinder();
        rectCollector = new VisibleRectCollector();
        visibleAreaCalculator = new RectangleAreaCalculator();
        sdkConfigProvider = AdLifecycleManager.getInstance();
    }

    public int calculateVisibleArea(@NonNull3 final View view, @NonNull3 final Rect boundary) {
        final Context context = view.getContext();
        final AdConfig2 sdkConfiguration = sdkConfigProvider.getConfig(context);

        int result = 0;
        if (sdkConfiguration != null) {
            if (sdkConfiguration.isLogEvents()) {
                final List<View> viewTree = viewFinder.findViews(view);
                final List<Rect> visibleViewRects = new ArrayList<Rect>();
                for (final View treeView : viewTree) {
                    final Rect visibleRect = new Rect();
                    // Views that are hidden or wholly off screen return false here and add no
                    // rect.
                    if (treeView.getGlobalVisibleRect(visibleRect)) {
                        visibleViewRects.add(visibleRect);
                    }
                }

                // Clamp each rect to the boundary.
                for (final Rect rect : visibleViewRects) {
                    // Clamping pulls every edge inside the boundary. For example, boundary
                    // (0,0,100,100) and rect (-20,50,40,150) become (0,50,40,100). A rect lying
                    // wholly outside collapses to zero width or height, as (120,0,200,50) becomes
                    // (100,0,100,50).
                    rect.left = Math.min(Math.max(rect.left, boundary.left), boundary.right);
                    rect.top = Math.min(Math.max(rect.top, boundary.top), boundary.bottom);
                    rect.right = Math.min(Math.max(rect.right, boundary.left), boundary.right);
                    rect.bottom = Math.min(Math.max(rect.bottom, boundary.top), boundary.bottom);
                }

                List<Rect> validRects = new ArrayList<Rect>();
                for (final Rect rect : visibleViewRects) {
                    // Requiring strictly positive width and height removes the rects that clamping
                    // collapsed.
                    if (rect.width() > 0 && rect.height() > 0) {
                        validRects.add(rect);
                    }
                }
                // Only the first 100 rects in tree order are kept, which bounds the area
                // calculation. subList returns a view backed by the original list.
                if (validRects.size() > 100) {
                    validRects = validRects.subList(0, 100);
                }

                result = visibleAreaCalculator.computeCoveredArea(boundary, validRects);
            }
        }
        return result;
    }
}
