/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

/** Stand-in: the kinds of native ad. */
public enum NativeAdType { CONTENT, APP_INSTALL, MEDIA }
