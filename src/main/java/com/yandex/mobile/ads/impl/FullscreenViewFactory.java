/*
 * Builds the controller for a fullscreen native ad. FullscreenAdViewFactory2 binds the ad, its
 * parameters and its listener to the view provider given at construction. The resulting controller
 * is then wrapped in a ConfiguredAdViewController along with configurators for the call-to-action
 * text, the controls, and the close and feedback buttons. The close and feedback configurators
 * read the ad's assets and use fixed grey drawables.
 */
package com.yandex.mobile.ads.impl;

import com.StringResource;
import com.NonNull3;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

public class FullscreenViewFactory {
    @NonNull3
    private final AdViewController<FullscreenNativeAdView> viewProvider;
    @NonNull3
    private final FullscreenAdViewFactory2 adViewBinder;

    public FullscreenViewFactory(@NonNull3 AdViewController<FullscreenNativeAdView> viewProvider) {
        this.viewProvider = viewProvider;
        this.adViewBinder = new FullscreenAdViewFactory2();
    }

    @NonNull3
    public AdViewController createView(@NonNull3 AdRequestConfig adRequest,
                                       @NonNull3 NativeAd nativeAd,
                                       @NonNull3 AdParameters adParameters,
                                       @NonNull3 NativeAdEventListener nativeAdEventListener,
                                       @StringResource int ctaResId) {
        NativeAdAssets adAssets = nativeAd.getAdAssets();
        // The binder is created once in the constructor and reused on every call, while each call
        // creates its own set of configurators.
        AdViewController<FullscreenNativeAdView> adViewController = this.adViewBinder.createAdView(
                nativeAd,
                adParameters,
                nativeAdEventListener,
                this.viewProvider);
        ControlsConfigurator<FullscreenNativeAdView> controlsCreator = new ControlsConfigurator<>();
        CloseButtonConfigurator<FullscreenNativeAdView> closeConfigurator = new CloseButtonConfigurator<>(adAssets,
                R.drawable.yandex_ads_internal_app_install_close_grey);
        // The call-to-action text is built from the request config and the caller's string
        // resource id.
        LocalizedTextBinder<FullscreenNativeAdView> ctaConfigurator = new LocalizedTextBinder<>(adRequest,
                ctaResId);
        FeedbackButtonConfigurator<FullscreenNativeAdView> feedbackConfigurator = new FeedbackButtonConfigurator<>(adAssets,
                R.drawable.yandex_ads_internal_app_install_feedback_grey);
        return new ConfiguredAdViewController<>(
                adViewController,
                ctaConfigurator,
                controlsCreator,
                closeConfigurator,
                feedbackConfigurator);
    }
}
