/*
 * Builds the content factory for a full-screen native ad in the portrait layout. It groups several
 * binders into one binder group: a view created from the ad data and the injected view controller,
 * plus binders for the assets, the ad itself and the call-to-action. That group is paired with a
 * fixed layout resource and render config. Each call creates fresh binders; only the view
 * controller and the asset view factory are shared across calls.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

import com.NonNull3;

class NativeInterstitialProvider implements FullscreenNativeAdFactory {

    @NonNull3
    private final AdViewController<FullscreenNativeAdView> viewBinder;
    @NonNull3
    private final FullscreenAdViewFactory2 assetsBinder;

    public NativeInterstitialProvider(@NonNull3 final AdViewController<FullscreenNativeAdView> viewBinder) {
        this.viewBinder = viewBinder;
        assetsBinder = new FullscreenAdViewFactory2();
    }

    @NonNull3
    @Override
    public AdViewFactory<FullscreenNativeAdView> createAdContent(
        @NonNull3 final Context context,
        @NonNull3 final AdRequestConfig<?> adRequestConfig,
        @NonNull3 final NativeAd nativeAdData,
        @NonNull3 final AdParameters adParameters,
        @NonNull3 final NativeAdEventListener eventListener,
        @NonNull3 final ConfigurationObserver configObserver)
    {
        final NativeAdAssets adAssets = nativeAdData.getAdAssets();
        // The view binder built first uses the controller passed to the constructor, so all
        // content from this provider shares that controller. The binders go into the group in the
        // order listed.
        final BinderGroup<FullscreenNativeAdView> binderGroup = new BinderGroup<>(
                assetsBinder.createAdView(nativeAdData, adParameters, eventListener, viewBinder),
                new AssetsBinder<FullscreenNativeAdView>(adAssets),
                new EmptyBinder<FullscreenNativeAdView>(),
                new AdBinder<FullscreenNativeAdView>(nativeAdData),
                new CallToActionViewBinder<FullscreenNativeAdView>(context));
        final int layoutId = R.layout.yandex_ads_internal_native_interstitial_portrait;
        final RenderConfig renderConfig = new RenderConfig(1);
        return new AdViewFactory<>(layoutId, FullscreenNativeAdView.class, binderGroup, renderConfig);
    }
}
