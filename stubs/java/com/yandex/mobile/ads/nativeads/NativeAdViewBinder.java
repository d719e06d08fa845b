/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: which view of a NativeAdView shows which asset of an ad. */
public final class NativeAdViewBinder {
    private final NativeAdView nativeAdView;
    private final Map<String, View> assetViews;

    private NativeAdViewBinder(Builder b) {
        this.nativeAdView = b.nativeAdView;
        this.assetViews = new HashMap<>(b.assetViews);
    }

    public NativeAdView getNativeAdView() { return nativeAdView; }

    /** The views by asset name ("title", "body", "media" …). */
    public Map<String, View> getAssetViews() { return assetViews; }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private final Map<String, View> assetViews = new HashMap<>();

        public Builder(NativeAdView nativeAdView) { this.nativeAdView = nativeAdView; }

        private Builder put(String asset, View view) {
            assetViews.put(asset, view);
            return this;
        }

        public Builder setAgeView(TextView v) { return put("age", v); }

        public Builder setBodyView(TextView v) { return put("body", v); }

        public Builder setCallToActionView(TextView v) { return put("call_to_action", v); }

        public Builder setDomainView(TextView v) { return put("domain", v); }

        public Builder setFeedbackView(ImageView v) { return put("feedback", v); }

        public Builder setIconView(ImageView v) { return put("icon", v); }

        public Builder setMediaView(MediaView v) { return put("media", v); }

        public Builder setPriceView(TextView v) { return put("price", v); }

        public <T extends View & Rating> Builder setRatingView(T v) { return put("rating", v); }

        public Builder setSponsoredView(TextView v) { return put("sponsored", v); }

        public Builder setTitleView(TextView v) { return put("title", v); }

        public Builder setWarningView(TextView v) { return put("warning", v); }

        public NativeAdViewBinder build() { return new NativeAdViewBinder(this); }
    }
}
