/*
 * Keeps at most one attached ad view, wrapped in a new AdViewWrapper on each attach; detachView
 * clears it, so getAdView then returns null.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

public class InstreamAdViewHolder {

    @androidx.annotation.Nullable
    private AdViewWrapper adView;

    public void attachView(@androidx.annotation.NonNull InstreamAdView adView) {
        this.adView = new AdViewWrapper(adView);
    }

    public void detachView() {
        adView = null;
    }

    @androidx.annotation.Nullable
    public AdViewWrapper getAdView() {
        return adView;
    }
}
