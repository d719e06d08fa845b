/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

/** Stand-in: an ad's assets, of which the app reads the image and the media. */
public interface NativeAdAssets {
    NativeAdImage getImage();

    NativeAdMedia getMedia();
}
