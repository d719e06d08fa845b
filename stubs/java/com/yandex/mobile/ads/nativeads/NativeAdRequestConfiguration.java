/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

import java.util.List;
import java.util.Map;

/** Stand-in: what a native ad request asks for; the stand-in loaders ask no network, so it keeps nothing. */
public final class NativeAdRequestConfiguration {
    private NativeAdRequestConfiguration() {}

    public static final class Builder {
        public Builder(String adUnitId) {}

        public Builder setParameters(Map<String, String> parameters) { return this; }

        public Builder setContextTags(List<String> contextTags) { return this; }

        public NativeAdRequestConfiguration build() { return new NativeAdRequestConfiguration(); }
    }
}
