/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

/** Stand-in: a native ad event listener that is also told when the user closes the ad. */
public interface ClosableNativeAdEventListener extends NativeAdEventListener {
    void closeNativeAd();
}
