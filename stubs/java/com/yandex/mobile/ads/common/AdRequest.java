/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.common;

/** Stand-in: a banner ad request; it carries nothing, as the app sets nothing on it. */
public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
