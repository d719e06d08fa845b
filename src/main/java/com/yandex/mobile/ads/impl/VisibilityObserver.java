/*
 * Global-layout listener that reports a view's visibility changes, calling onVisible or onHidden
 * only when the value differs from the last one seen. The constructor does not attach it, so
 * callers add it to the view tree observer and later call unregister. The view is held weakly, so
 * the observer never keeps it alive and does nothing once it is collected.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

class VisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    @NonNull
    private final WeakReference<View> viewRef;
    @NonNull
    private final ActivityVisibilityTracker.VisibilityListener listener;
    /**
     * Null until the first layout, so the first callback always reports.
     */
    @Nullable
    private Integer lastVisibility;

    public VisibilityObserver(@NonNull View view, @NonNull ActivityVisibilityTracker.VisibilityListener visibilityListener) {
        viewRef = new WeakReference<>(view);
        listener = visibilityListener;
    }

    public void unregister() {
        View view = viewRef.get();
        if (view != null) {
            // Removal is only possible while the view is still alive.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        View view = viewRef.get();
        if (view != null) {
            Integer visibility = view.getVisibility();
            // Example: VISIBLE, then INVISIBLE, then GONE gives onVisible, onHidden, onHidden,
            // while repeated layouts with the same value fire nothing.
            if (!visibility.equals(lastVisibility)) {
                lastVisibility = visibility;
                if (listener != null) {
                    if (visibility == View.VISIBLE) {
                        listener.onVisible();
                    } else {
                        listener.onHidden();
                    }
                }
            }
        }
    }
}
