/*
 * Fans each attach and detach event out to a list of view listeners, calling them one after
 * another in list order.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import com.NonNullMarker;

import java.util.List;

public class CompositeViewListener<T extends View> implements ViewListener<T> {

    @NonNullMarker
    private final List<ViewListener<T>> viewListeners;

    /**
     * The given list is stored as is; an empty list makes both callbacks do nothing.
     */
    public CompositeViewListener(@NonNullMarker List<ViewListener<T>> viewListeners) {
        this.viewListeners = viewListeners;
    }

    @Override
    public void onViewAttached(@NonNullMarker T view) {
        for (ViewListener<T> viewListener : viewListeners) {
            viewListener.onViewAttached(view);
        }
    }

    @Override
    public void onViewDetached() {
        for (ViewListener<T> viewListener : viewListeners) {
            viewListener.onViewDetached();
        }
    }

}
