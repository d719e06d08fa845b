/*
 * Builds the view factory for a fullscreen native ad that uses a landscape layout with vertically
 * placed media. createAdBinding reads the ad's assets and resolves two dimension resources through
 * the shared LocalizedTextProvider. It feeds one dimension into the icon binder and the other into
 * the media size calculator. The resulting NativeAdBinding and MediaBinding go, with a layout
 * resource and the FullscreenNativeAdView class, into a new AdViewFactory. The AdViewController
 * given at construction is passed to every ad view the binding factory creates, so all bindings
 * made by one instance share that controller.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

class FullscreenAdViewFactory implements FullscreenNativeAdFactory {

    @NonNull
    private final AdViewController<FullscreenNativeAdView> viewController;

    @NonNull
    private final LocalizedTextProvider dimensionResolver;

    @NonNull
    private final FullscreenAdViewFactory2 bindingFactory;

    public FullscreenAdViewFactory(@NonNull final AdViewController<FullscreenNativeAdView> viewController) {
        this.viewController = viewController;

        // Both helpers are created once per factory and reused by every call to createAdBinding.
        dimensionResolver = new LocalizedTextProvider();
        bindingFactory = new FullscreenAdViewFactory2();
    }

    @Override
    @NonNull
    public AdViewFactory<FullscreenNativeAdView> createAdBinding(
            @NonNull final Context context,
            @NonNull final AdRequestConfig<?> adRequestConfig,
            @NonNull final NativeAd nativeAd,
            @NonNull final AdParameters adParameters,
            @NonNull final NativeAdEventListener eventListener,
            @NonNull final ConfigurationObserver configurationObserver) {

            final NativeAdAssets nativeAdAssets = nativeAd.getAdAssets();

            // The icon size is resolved on each call and captured by the IconBinder, so a change
            // to the resource or context shows up only in bindings created afterwards.
            final int dimension = dimensionResolver.resolveDimension(
                    context, R.dimen.yandex_ads_internal_landscape_vertical_icon_size);

            final NativeAdBinding nativeAdBinding = new NativeAdBinding<>(
                    new IconBinder(nativeAdAssets, dimension),
                    bindingFactory.createAdView(nativeAd, adParameters, eventListener, viewController),
                    new TitleBinder<>(nativeAdAssets),
                    new ActionBinder<>(nativeAdAssets),
                    new ViewBinder<>(),
                    new AdInfoBinder<>(nativeAd));

            final NativeAdAssets nativeAdAssets1 = nativeAd.getAdAssets();

            final int dimension2 = dimensionResolver.resolveDimension(
                    context, R.dimen.yandex_ads_internal_landscape_vertical_media_content_min_width);

            final MediaBinding mediaBinding = new MediaBinding(
                    new MediaScale(2), new MediaSizeCalculator(nativeAdAssets1, dimension2));

            return new AdViewFactory<FullscreenNativeAdView>(
                    R.layout.yandex_ads_internal_native_interstitial_landscape_vetrical_media,
                    FullscreenNativeAdView.class, nativeAdBinding, mediaBinding);
    }

}
