/*
 * Fans each attach and detach event out to a list of view listeners, calling them one after
 * another in list order.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public class CompositeViewListener<T extends View> implements ViewListener<T> {

    @NonNull
    private final List<ViewListener<T>> viewListeners;

    /**
     * The given list is stored as is; an empty list makes both callbacks do nothing.
     */
    public CompositeViewListener(@NonNull List<ViewListener<T>> viewListeners) {
        this.viewListeners = viewListeners;
    }

    @Override
    public void onViewAttached(@NonNull T view) {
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
