/*
 * Assembles the fullscreen app-install ad view. A view controller labelled with the install string
 * and a support checker from the asset binder factory are combined with a fixed layout, all
 * wrapped in an AdViewFactory for FullscreenNativeAdView.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

/**
 * Factory for creating fullscreen app install native ad view
 */
class AppInstallViewFactory implements FullscreenNativeAdFactory {

    @NonNull
    private final FullscreenViewFactory viewBinderFactory;
    @NonNull
    private final AssetBinderFactory assetBinderFactory;

    public AppInstallViewFactory(
            @NonNull final FullscreenViewFactory viewBinderFactory,
            @NonNull final AssetBinderFactory assetBinderFactory) {
        this.viewBinderFactory = viewBinderFactory;
        this.assetBinderFactory = assetBinderFactory;
    }

    @NonNull
    @Override
    public AdViewFactory<FullscreenNativeAdView> createView(
            @NonNull final Context context,
            @NonNull final AdRequestConfig<?> requestConfig,
            @NonNull final NativeAd nativeAd,
            @NonNull final AdParameters adParameters,
            @NonNull final NativeAdEventListener nativeAdEventListener,
            @NonNull final ConfigurationObserver configurationObserver) {
        // The install string resource id is passed as the last argument, alongside the request
        // config, ad, parameters and event listener received here.
        final AdViewController viewController = viewBinderFactory.createView(requestConfig,
                nativeAd, adParameters, nativeAdEventListener, R.string.yandex_ads_internal_install);
        final ContextSupportChecker supportChecker = assetBinderFactory
                .createBinder(requestConfig, 2);
        // Nothing is inflated here. The result only pairs the layout resource id and the view
        // class with the controller and checker built above, and a new pair is made on every call.
        return new AdViewFactory<>(
                R.layout.yandex_ads_internal_app_install_fullscreen_landscape_second_degradation,
                FullscreenNativeAdView.class,
                viewController,
                supportChecker
        );
    }
}
