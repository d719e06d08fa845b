/*
 * Builds the native ad container for one request. A provider chosen by ad type supplies a list of
 * factories, each factory creates one ad from the same request arguments, and the created ads are
 * wrapped with the view group in a container. That container is returned together with the ad
 * parameters.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdRenderable;

import java.util.ArrayList;
import java.util.List;

public class NativeAdCreator {
    @NonNull
    private final AdRequestContext loaderFactory;
    @NonNull
    private final AdLoaderRegistry listBuilder;

    public NativeAdCreator(@NonNull final AdRequestContext loaderFactory) {
        this.loaderFactory = loaderFactory;
        listBuilder = new AdLoaderRegistry();
    }

    @NonNull
    public NativeAdResult createNativeAd(
            @NonNull final Context context,
            @NonNull final AdRequestConfig<?> adRequestConfig,
            @NonNull final NativeAdRenderable renderer,
            @NonNull final ViewGroup viewGroup,
            @NonNull final AdParameters adParameters,
            @NonNull final NativeAdEventListener nativeAdEventListener,
            @NonNull final ConfigurationObserver configurationObserver
    ) {
        // Rewarded requests use NativeAdComponentProvider, which is given the stored
        // AdRequestContext; every other ad type uses DefaultAdLoaderProvider, which takes no
        // arguments.
        final List<FullscreenNativeAdFactory> loaderList = (adRequestConfig.getAdType() == AdConfig.REWARDED
                ? new NativeAdComponentProvider(loaderFactory)
                : new DefaultAdLoaderProvider()).createAdComponents(
                context,
                adRequestConfig,
                renderer,
                adParameters,
                nativeAdEventListener,
                configurationObserver
        );

        // Declared as a raw list; ads are added in factory order, so the container receives them
        // in that order, and an empty factory list gives an empty container.
        final List nativeAdList = new ArrayList<>();
        for (final FullscreenNativeAdFactory adFactory : loaderList) {
            nativeAdList.add(adFactory.create(
                    context,
                    adRequestConfig,
                    renderer,
                    adParameters,
                    nativeAdEventListener,
                    configurationObserver
            ));
        }
        final NativeAdContainer<?> nativeAd = new NativeAdContainer<>(context, viewGroup, nativeAdList);

        return new NativeAdResult(nativeAd, adParameters);
    }

}
