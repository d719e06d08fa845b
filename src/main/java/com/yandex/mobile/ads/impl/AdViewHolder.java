/*
 * Delegates validation, display, update and unbinding to a binder. Each method fetches the
 * binder's view again and does nothing if the view is null.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import androidx.annotation.NonNull;
import com.NullAllowed;

public class AdViewHolder<V extends View, T> {

    @NonNull
    private final AbstractAdViewBinder<V, T> binder;

    public AdViewHolder(@NonNull AbstractAdViewBinder<V, T> binder) {
        this.binder = binder;
    }

    /**
     * Returns false without asking the binder when no view is available.
     */
    public boolean isValid(@NonNull T data) {
        final V view;

        view = binder.getView();
        return view != null && binder.isValid(view, data);
    }

    public void show(@NonNull T data) {
        final V view = binder.getView();

        if (view != null) {
            // The view is made visible only after the binder has shown the data.
            binder.show(view, data);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks only that a view exists; the view itself is not passed to the binder.
     */
    public void update(
        @NonNull BindingTarget bindingTarget,
        @NonNull BindingOptions bindingOptions,
        @NullAllowed T trackingData
    ) {
        if (binder.getView() != null) {
            binder.update(bindingTarget, bindingOptions, trackingData);
        }
    }

    public void unbind() {
        final V view;

        view = binder.getView();
        if (view != null) {
            binder.unbind(view);
        }
    }
}
