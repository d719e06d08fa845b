/*
 * Adapts an interstitial ad request to the SdkInitializer interface while holding it only weakly.
 * Each method does nothing, or reports false, once the request has been collected.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class WeakAdPlayerWrapper implements SdkInitializer {

    @NonNull
    private final WeakReference<InterstitialAdRequest> requestRef;
    @NonNull
    private final Tracker tracker;

    public WeakAdPlayerWrapper(@NonNull final InterstitialAdRequest request) {
        requestRef = new WeakReference<>(request);
        // The tracker uses the request's context, taken at construction.
        tracker = new Tracker(request.getContext());
    }

    /**
     * True only while the request is reachable and reports being loaded.
     */
    @Override
    public boolean isInitialized() {
        InterstitialAdRequest request = requestRef.get();
        return null != request && request.isLoaded();
    }

    @Override
    public void release() {
        InterstitialAdRequest request = requestRef.get();
        if (null != request) {
            request.release();
        }
    }

    @Override
    public void initialize(@NonNull final Context context) {

    }

    @Override
    public void initialize(@NonNull final Context context,
                           @NonNull final AdRequestConfig<String> requestConfig) {
        InterstitialAdRequest request = requestRef.get();
        if (null != request) {
            // Both tracking calls run before the load request, and only while the request is still
            // reachable.
            tracker.trackFirst(context, requestConfig, null);
            tracker.trackSecond(context, requestConfig, null);
            request.requestLoad(requestConfig);
        }
    }

}
