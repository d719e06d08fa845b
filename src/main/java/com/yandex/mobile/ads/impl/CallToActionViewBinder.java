/*
 * Starts the call-to-action text animation when bound to a template view and cancels it on unbind.
 * The animator is built once from the constructor's context and reused across binds.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.fullscreen.template.view.CallToActionView;

public class CallToActionViewBinder<V extends ViewGroup> implements AdViewController<V> {

    @NonNull
    private final CallToActionAnimator callToActionBinder;

    @NonNull
    private final TemplateViewFinder viewFinder = new TemplateViewFinder();

    public CallToActionViewBinder(@NonNull final Context context) {
        callToActionBinder = new CallToActionAnimator(context);
    }

    @Override
    public void bind(@NonNull V view) {
        CallToActionView callToActionView = viewFinder.findCallToActionView(view);
        // Templates without a call-to-action view are bound without scheduling anything.
        if (callToActionView != null) {
            callToActionBinder.scheduleTextAnimation(callToActionView);
        }
    }

    @Override
    public void unbind() {
        callToActionBinder.cancel();
    }
}
