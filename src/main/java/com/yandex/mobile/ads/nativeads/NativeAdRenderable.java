/*
 * A native ad that also handles taps and in-app link opening and can bind itself to the fullscreen
 * or banner template view, throwing NativeAdException when binding fails.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.impl.AdSizeSpec;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

public interface NativeAdRenderable extends NativeAd, AdTapHandleable, OpenLinksInAppProvider {
    @NonNull3
    AdSizeSpec getNativeAdData();
    void bindFullscreenView(@NonNull3 FullscreenNativeAdView nativeAdView) throws NativeAdException;
    void bindBannerView(@NonNull3 NativeBannerView nativeBannerView) throws NativeAdException;
}
