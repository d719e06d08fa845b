package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

/**
 * Fullscreen nativeAd factory interface.
 */
public interface FullscreenNativeAdFactory {

    /**
     * Create {@code AdViewFactory} implementation.
     *
     * @param context Context
     * @param adRequestConfig AdRequestConfig
     * @param nativeAd NativeAd
     * @param loadAdParameters {@code AdParameters}
     * @param nativeAdEventListener {@code AdEventListener}
     * @param configurationObserver ConfigurationObserver
     * @return {@code AdViewFactory} object.
     */
    @NonNull
    AdViewFactory<FullscreenNativeAdView> createAdView(@NonNull Context context,
                                                       @NonNull AdRequestConfig<?> adRequestConfig,
                                                       @NonNull NativeAd nativeAd,
                                                       @NonNull AdParameters loadAdParameters,
                                                       @NonNull NativeAdEventListener nativeAdEventListener,
                                                       @NonNull ConfigurationObserver configurationObserver);

}
