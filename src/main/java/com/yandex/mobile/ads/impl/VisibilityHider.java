/*
 * Hides optional child views of an ad container until a bound view fits inside a reference view.
 * First, views that the filter selects are set to GONE in one pass. The rest are then hidden one
 * at a time, in the order of the id list, with a fresh layout pass after each step so the
 * containment check sees current geometry.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Only viewId, viewIds, layoutUpdater, hiddenFilter and overlapChecker take part in hiding.
 */
public class VisibilityHider<V extends ViewGroup> implements AdViewController<V> {

    private final int viewId;
    @NonNull
    private final List<Integer> viewIds;
    @NonNull
    private final LayoutUpdater layoutUpdater;
    @NonNull
    private final ViewContainmentChecker overlapChecker;
    @NonNull
    private final VisibleViewFilter hiddenFilter;
    @NonNull
    private final Placeholder3 viewReset;
    @NonNull
    private final ViewCollector viewCollector;
    @NonNull
    private final ViewSorter viewSorter;

    public VisibilityHider(int viewId, @NonNull List<Integer> viewIds) {
        this.viewId = viewId;
        this.viewIds = viewIds;
        layoutUpdater = new LayoutUpdater();
        overlapChecker = new ViewContainmentChecker();
        hiddenFilter = new VisibleViewFilter();
        viewReset = new Placeholder3();
        viewCollector = new ViewCollector();
        viewSorter = new ViewSorter();
    }

    /**
     * Hiding is never undone here, so views set to GONE stay gone.
     */
    @Override
    public void reset() {
        // Do nothing
    }

    @Override
    public void hideViews(@NonNull V containerView) {
        final List<View> existingViews;
        final List<View> viewsToHide;
        final List<View> hiddenViews;
        final View boundView;
        final View referenceView;

        // Layout runs first so that visibility and geometry reflect the current state before any
        // decision is made.
        layoutUpdater.update(containerView);

        existingViews = new ArrayList<>();
        // Ids with no matching child are skipped, so an empty or unmatched id list hides nothing.
        for (Integer id : viewIds) {
            View view = containerView.findViewById(id);
            if (view != null) {
                existingViews.add(view);
            }
        }
        viewsToHide = new ArrayList<>();
        for (View view : existingViews) {
            if (view.getVisibility() != View.GONE) {
                viewsToHide.add(view);
            }
        }
        // Whatever the filter returns is hidden at once, without a containment check, followed by
        // a single layout pass.
        hiddenViews = hiddenFilter.filterVisible(viewsToHide);
        if (hiddenViews.size() > 0) {
            for (View view : hiddenViews) {
                view.setVisibility(View.GONE);
            }
            layoutUpdater.update(containerView);
        }
        // Views already hidden are removed so the loop below only considers the remaining
        // candidates, in viewIds order.
        viewsToHide.removeAll(hiddenViews);
        boundView = containerView.findViewById(viewId);
        referenceView = containerView.findViewById(R.id.design_degradation_reference_view);
        // If either view is missing, no progressive hiding happens at all.
        if (boundView != null && referenceView != null) {
            for (View v : viewsToHide) {
                // stop hiding once the bound view fits into the reference view
                if (overlapChecker.isContained(referenceView, boundView)) {
                    break;
                }
                v.setVisibility(View.GONE);
                // The layout must update after each hide, or the next containment check would
                // measure stale positions.
                layoutUpdater.update(containerView);
            }
        }
    }
}
