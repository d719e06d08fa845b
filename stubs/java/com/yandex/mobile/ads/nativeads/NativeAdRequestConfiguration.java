/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

import java.util.List;

/** Stand-in: what a native ad request asks for: the ad unit and its context tags. */
public final class NativeAdRequestConfiguration {
    private final String adUnitId;
    private final List<String> contextTags;

    private NativeAdRequestConfiguration(Builder b) {
        this.adUnitId = b.adUnitId;
        this.contextTags = b.contextTags;
    }

    public String getAdUnitId() { return adUnitId; }

    public List<String> getContextTags() { return contextTags; }

    public static final class Builder {
        private final String adUnitId;
        private List<String> contextTags;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public Builder setContextTags(List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        public NativeAdRequestConfiguration build() { return new NativeAdRequestConfiguration(this); }
    }
}
