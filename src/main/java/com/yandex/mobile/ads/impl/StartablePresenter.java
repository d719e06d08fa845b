/*
 * Presenter that registers the load, tracker and visibility listeners in the inherited listener
 * set when constructed, and notifies all of them whenever onCompleted fires.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class StartablePresenter extends BaseAdPresenter implements ExtendedCallback {

    public StartablePresenter(
            @NonNull final BaseAdView adView,
            @NonNull final WebViewListener webViewListener,
            @NonNull final AdTracker tracker,
            @NonNull final AdLoadListener adLoadListener,
            @NonNull final AdVisibilityListener visibilityListener
    ) {
        super(adView, webViewListener);
        // Registration happens only here, so every later onCompleted notifies this same set.
        listeners.register(adLoadListener);
        listeners.register(tracker);
        listeners.register(visibilityListener);
    }

    @Override
    public void onCompleted() {
        listeners.notifyListeners();
    }
}
