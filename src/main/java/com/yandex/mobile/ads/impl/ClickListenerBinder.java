/*
 * Attaches two listeners to one view: a click listener that the factory builds from the given
 * configurator, and a new touch tracker as the touch listener.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import androidx.annotation.NonNull;

public class ClickListenerBinder implements ClickBinder {

    @NonNull
    private final View view;

    /**
     * Create click binder.
     *
     * @param view the view to bind a click event.
     */
    public ClickListenerBinder(@NonNull final View view) {
        this.view = view;
    }

    @Override
    public void bind(@NonNull final ClickConfigurator clickConfigurator,
                     @NonNull final ClickListenerFactory clickListenerFactory) {
        final View.OnClickListener clickListener =
                clickListenerFactory.createClickListener(clickConfigurator);
        view.setOnClickListener(clickListener);
        // Each bind call creates a fresh tracker, which replaces any touch listener set on the
        // view earlier.
        final TouchTracker touchTracker = new TouchTracker();
        view.setOnTouchListener(touchTracker);
    }

}
