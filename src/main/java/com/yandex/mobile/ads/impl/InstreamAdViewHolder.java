/*
 * Keeps at most one attached ad view, wrapped in a new AdViewWrapper on each attach; detachView
 * clears it, so getAdView then returns null.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

public class InstreamAdViewHolder {

    @com.Nullable
    private AdViewWrapper adView;

    public void attachView(@com.NonNull InstreamAdView adView) {
        this.adView = new AdViewWrapper(adView);
    }

    public void detachView() {
        adView = null;
    }

    @com.Nullable
    public AdViewWrapper getAdView() {
        return adView;
    }
}
