/*
 * Places one ad view inside a container and keeps the controller created for it, so that clear can
 * empty the container and destroy that controller.
 */
package com.yandex.mobile.ads.impl;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewContainerHolder<V extends ViewGroup> {

    @Nullable
    private AdViewController<V> currentView = null;

    public void clear(@NonNull final ViewGroup container) {
        container.removeAllViews();
        if (currentView != null) {
            currentView.destroy();
            currentView = null;
        }
    }

    public void show(@NonNull final ViewGroup container, @NonNull final V view,
            @NonNull final AdViewFactory<V> creator) {
        // MATCH_PARENT in both directions makes the ad view fill the whole container.
        ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container.removeAllViews();
        if (currentView != null) {
            currentView.destroy();
        }
        container.addView(view, childParams);

        // Every show creates a new controller from the factory and binds it to the view just
        // added.
        currentView = creator.createController();
        currentView.bind(view);
    }
}
