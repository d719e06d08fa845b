/*
 * Decides whether one view's bounds lie wholly inside another's, using rectangles from
 * ViewBoundsProvider, and shared edges count as inside. For example, bounds (0,0,100,100) contain
 * (0,10,100,50) but not (0,10,101,50).
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Rect;
import android.view.View;

public class ViewContainmentChecker {
    @androidx.annotation.NonNull
    private final ViewBoundsProvider boundsProvider = new ViewBoundsProvider();

    public boolean isContained(@androidx.annotation.NonNull View container, @androidx.annotation.NonNull View contained) {
        final Rect containerBounds = boundsProvider.getBounds(container);
        final Rect containedBounds = boundsProvider.getBounds(contained);
        final boolean horizontal = (containerBounds.left <= containedBounds.left)
                        && (containedBounds.right <= containerBounds.right);
        final boolean vertical = (containerBounds.top <= containedBounds.top)
                && (containedBounds.bottom <= containerBounds.bottom);
        return horizontal && vertical;
    }
}
