/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.common;

/** Stand-in: the SDK's entry class; the app only reads its version (by reflection). */
public final class MobileAds {
    private MobileAds() {}

    public static String getLibraryVersion() { return "stand-in"; }
}
