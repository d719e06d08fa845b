/*
 * Builds the view factory for fullscreen app-install native ads: a view controller from
 * FullscreenViewFactory, given the install-from-Google-Play string, is paired with an asset binder
 * from AssetBinderFactory and a fixed portrait layout. The context and configuration observer
 * passed in are not used.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

class AppInstallFullscreenFactory implements FullscreenNativeAdFactory {

    @NonNull3
    private final FullscreenViewFactory viewFactory;
    @NonNull3
    private final AssetBinderFactory assetBinderFactory;

    public AppInstallFullscreenFactory(@NonNull3 final FullscreenViewFactory viewFactory,
            @NonNull3 final AssetBinderFactory assetBinderFactory) {
        this.viewFactory = viewFactory;
        this.assetBinderFactory = assetBinderFactory;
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
        // The string resource id is passed to the view factory with the ad, its parameters and
        // listener; how it is shown is up to that factory.
        final AdViewController multiAdViewController = viewFactory.createView(adRequestConfig,
                nativeAd,
                adParameters,
                nativeAdEventListener,
                R.string.yandex_ads_internal_install_from_google_play);

        // The asset binder is made for this request config, with the constant 1 as its second
        // argument.
        final AssetBinder assetBinder =
                assetBinderFactory.createAssetBinder(adRequestConfig, 1);

        // The layout resource and the FullscreenNativeAdView class tell AdViewFactory what to
        // inflate; the controller and binder are applied to it.
        return new AdViewFactory<>(
                R.layout.yandex_ads_internal_app_install_fullscreen_portrait_third_degradation,
                FullscreenNativeAdView.class,
                multiAdViewController,
                assetBinder
        );
    }
}
