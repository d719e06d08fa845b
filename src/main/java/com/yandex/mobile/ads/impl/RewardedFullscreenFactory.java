/*
 * Builds the view factory for rewarded fullscreen native ads: the view from
 * FullscreenAdViewFactory2, built around the injected view controller, is combined with an
 * AdAssetsBinder for the ad's assets inside one CompositeAdViewController and placed in the
 * rewarded portrait layout. The context and configuration observer passed in are not used.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

class RewardedFullscreenFactory implements FullscreenNativeAdFactory {

    @NonNull3
    private final FullscreenAdViewFactory2 adViewFactory;
    @NonNull3
    private final AdViewController<FullscreenNativeAdView> adViewController;

    public RewardedFullscreenFactory(
            @NonNull3 final AdViewController<FullscreenNativeAdView> adViewController
    ) {
        this.adViewController = adViewController;
        // One FullscreenAdViewFactory2 is made per factory and reused for every createViewFactory
        // call.
        this.adViewFactory = new FullscreenAdViewFactory2();
    }

    @NonNull3
    @Override
    public AdViewFactory<FullscreenNativeAdView> createViewFactory(
            @NonNull3 final Context context,
            @NonNull3 final AdRequestConfig<?> adRequestConfig,
            @NonNull3 final NativeAd nativeAd,
            @NonNull3 final AdParameters adParameters,
            @NonNull3 final NativeAdEventListener nativeAdEventListener,
            @NonNull3 final ConfigurationObserver configurationObserver
    ) {

        final NativeAdAssets nativeAdAssets = nativeAd.getAdAssets();

        // Both controllers act on the same view: the first comes from the adViewFactory, and the
        // second binds the assets read from the ad above.
        final CompositeAdViewController viewController = new CompositeAdViewController<>(
                adViewFactory.createAdView(nativeAd, adParameters, nativeAdEventListener,
                        adViewController),
                new AdAssetsBinder<>(nativeAdAssets));

        // Unlike the app-install path, the binder here does not depend on the request config; it
        // is always built with 1.
        final DefaultAssetBinder assetBinder = new DefaultAssetBinder(1);

        return new AdViewFactory<>(
                R.layout.yandex_ads_internal_native_rewarded_portrait,
                FullscreenNativeAdView.class,
                viewController,
                assetBinder
        );
    }
}
