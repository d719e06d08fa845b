/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

/** Stand-in: a loaded native ad. The stand-in loaders never produce one. */
public interface NativeAd {
    NativeAdAssets getAdAssets();

    NativeAdType getAdType();

    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;

    void setNativeAdEventListener(NativeAdEventListener listener);
}
