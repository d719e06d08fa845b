/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.banner;

/** Stand-in: a banner's size; no banner is ever shown here, so it keeps nothing. */
public final class AdSize {
    public static final AdSize BANNER_300x250 = new AdSize();

    private AdSize() {}

    public static AdSize flexibleSize(int width, int height) { return new AdSize(); }
}
