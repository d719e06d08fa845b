/*
 * Reports whether the view is currently drawing debug layout bounds, using the platform View
 * query.
 */
package com;

import android.view.View;

public final class LayoutBoundsHelper {
    public static final LayoutBoundsHelper INSTANCE = new LayoutBoundsHelper();

    public final boolean isLayoutBoundsShown(View view) {
        return view.isShowingLayoutBounds();
    }
}
