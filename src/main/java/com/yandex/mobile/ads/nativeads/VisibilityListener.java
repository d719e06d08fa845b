/*
 * Forwards an activity visibility tracker's shown and hidden callbacks to the native ad it holds,
 * as onAdVisible and onAdHidden.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.ActivityVisibilityTracker;

class VisibilityListener implements ActivityVisibilityTracker.Listener {

    public final AbstractNativeAd nativeAd;

    public VisibilityListener(final AbstractNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onVisible() {
        nativeAd.onAdVisible();
    }

    @Override
    public void onHidden() {
        nativeAd.onAdHidden();
    }

}
