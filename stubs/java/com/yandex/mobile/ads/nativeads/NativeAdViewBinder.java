/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in: which view of a NativeAdView shows which asset of an ad. No ad ever loads here, so
 * nothing is bound through it and it keeps nothing.
 */
public final class NativeAdViewBinder {
    private NativeAdViewBinder() {}

    public static final class Builder {
        public Builder(NativeAdView nativeAdView) {}

        public Builder setAgeView(TextView v) { return this; }

        public Builder setBodyView(TextView v) { return this; }

        public Builder setCallToActionView(TextView v) { return this; }

        public Builder setDomainView(TextView v) { return this; }

        public Builder setFeedbackView(ImageView v) { return this; }

        public Builder setIconView(ImageView v) { return this; }

        public Builder setMediaView(MediaView v) { return this; }

        public Builder setPriceView(TextView v) { return this; }

        public <T extends View & Rating> Builder setRatingView(T v) { return this; }

        public Builder setSponsoredView(TextView v) { return this; }

        public Builder setTitleView(TextView v) { return this; }

        public Builder setWarningView(TextView v) { return this; }

        public NativeAdViewBinder build() { return new NativeAdViewBinder(); }
    }
}
