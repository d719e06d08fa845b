/*
 * Base for binders that keep a weak reference to one view and a ViewabilityProvider built from its
 * context; subclasses decide whether content fits a view and how to show it.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.NonNull3;
import com.Nullable2;

import java.lang.ref.WeakReference;

public abstract class AbstractAdViewBinder<V extends View, T> {

    @NonNull3
    private final ViewabilityProvider viewAbilityChecker;
    @NonNull3
    private final WeakReference<V> viewRef;

    public AbstractAdViewBinder(@NonNull3 final V view) {
        viewRef = new WeakReference<>(view);
        final Context context = view.getContext();
        viewAbilityChecker = new ViewabilityProvider(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void hide(@NonNull3 final V view) {
        view.setVisibility(View.GONE);
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        view.setSelected(false);
    }

    public boolean isViewVisible() {
        final V view = getView();
        // Visible means the view is still referenced, not reported hidden by DisplayConstants, and
        // at least 1 by 1 pixels, so a view of height 0 counts as not visible.
        return view != null && !DisplayConstants.isViewHidden(view)
                && (view.getHeight() >= 1 && view.getWidth() >= 1);
    }

    public boolean hasView() {
        return getView() != null;
    }

    @Nullable2
    public V getView() {
        return viewRef.get();
    }

    public void bind(@NonNull3 final BindingTarget target,
                     @NonNull3 final BindingOptions options,
                     @Nullable2 final T clickable) {
        final V view = getView();
        if (view != null) {
            // Both the view and a viewability tracker for it are registered under the same target;
            // once the view has been collected nothing is registered.
            options.register(target, view);
            options.register(target, viewAbilityChecker.createTracker(view));
        }
    }

    public abstract boolean isBindable(@NonNull3 V view, @NonNull3 T content);

    public abstract void updateView(@NonNull3 V view, @NonNull3 T content);
}
