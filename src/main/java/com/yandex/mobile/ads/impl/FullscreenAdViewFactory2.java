/*
 * Assembles a controller for a fullscreen native ad view. It combines an event controller for the
 * ad with age, image and rating binders that all read the same assets, plus the given proxy.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

public class FullscreenAdViewFactory2 {

    @NonNull3
    public AdViewController<FullscreenNativeAdView> createAdView(
            @NonNull3 final NativeAd nativeAd,
            @NonNull3 final AdParameters adParameters,
            @NonNull3 final NativeAdEventListener nativeAdEventListener,
            @NonNull3 final AdViewController<FullscreenNativeAdView> proxy) {
        // Assets are read once and shared by all three binders.
        final NativeAdAssets adAssets = nativeAd.getAdAssets();
        final NativeAdEventController clickController =
                new NativeAdEventController(nativeAd, adParameters, nativeAdEventListener);
        final AgeDividerBinder<FullscreenNativeAdView> ageBinder = new AgeDividerBinder<>(adAssets);
        final ImageBinder<FullscreenNativeAdView> mediaBinder = new ImageBinder<>(adAssets);
        final RatingBinder<FullscreenNativeAdView> ratingBinder = new RatingBinder<>(adAssets);
        // Every call builds new binders and a new controller; nothing is cached between calls.
        return new FullscreenAdViewController<>(
                clickController, ageBinder, mediaBinder, ratingBinder, proxy);
    }

}
