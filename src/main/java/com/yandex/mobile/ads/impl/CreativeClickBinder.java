/*
 * Attaches a click listener to a creative view, built from the view's context, the click data, the
 * listener factory and the creative, which may be null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.models.ad.Creative;

public class CreativeClickBinder implements ViewClickBinder {

    @NonNull
    private final CreativeView view;

    @Nullable
    private final Creative creative;

    public CreativeClickBinder(@NonNull final CreativeView view,
                               @Nullable final Creative creative) {
        this.view = view;
        this.creative = creative;
    }

    @Override
    public void bind(@NonNull final AdClickData adResponse,
                     @NonNull final ClickListenerFactory clickListenerFactory) {
        // Each bind makes a new listener that replaces whatever listener the view held, so binding
        // twice leaves only the last one.
        final CreativeClickListener clickListener =
                new CreativeClickListener(view.getContext(), adResponse, clickListenerFactory, creative);
        view.setOnClickListener(clickListener);
    }

}
