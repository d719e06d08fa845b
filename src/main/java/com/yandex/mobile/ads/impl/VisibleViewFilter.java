/*
 * Returns a new list of the given views that the child checker accepts, in their original order,
 * and leaves the input list unchanged.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class VisibleViewFilter {

    @NonNull
    private final ViewChildChecker visibilityChecker;

    /**
     * Create filter.
     */
    public VisibleViewFilter() {
        this.visibilityChecker = new ViewChildChecker();
    }

    /**
     * Returns the views accepted by the checker.
     *
     * @param childViews given views to check.
     * @return the accepted views.
     */
    @NonNull
    public List<View> filterVisible(@NonNull final List<View> childViews) {
        List<View> visibleViews = new ArrayList<>();
        for (View view : childViews) {
            // A view is kept when isObscured returns true for it. An empty input gives an empty
            // list.
            if (visibilityChecker.isObscured(view)) {
                visibleViews.add(view);
            }
        }
        return visibleViews;
    }

}
