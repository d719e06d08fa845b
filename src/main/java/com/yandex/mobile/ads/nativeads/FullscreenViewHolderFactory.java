/*
 * Maps a fullscreen template view onto a NativeAdViewHolder. mapAd casts the given object to
 * FullscreenNativeAdView, uses it as the root view, and copies each of its role getters into the
 * matching Builder setter. Any object of another type causes a ClassCastException at the cast.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.impl.NativeAdMapper;

class FullscreenViewHolderFactory implements NativeAdMapper {
    
    public FullscreenViewHolderFactory() {
    }
    
    @Override
    @NonNull3
    public NativeAdViewHolder mapAd(@NonNull3 final Object nativeAdView) {
        final FullscreenNativeAdView nativeAdViewImpl = (FullscreenNativeAdView) nativeAdView;
        // setImageView is not called, so the resulting holder returns null for the image slot, and
        // for the sponsored slot, which has no setter.
        return new NativeAdViewHolder.Builder(nativeAdViewImpl)
                .setTitleView(nativeAdViewImpl.getTitleView())
                .setAgeView(nativeAdViewImpl.getAgeView())
                .setCallToActionView(nativeAdViewImpl.getCallToActionView())
                .setBodyView(nativeAdViewImpl.getBodyView())
                .setFaviconView(nativeAdViewImpl.getFaviconView())
                .setIconView(nativeAdViewImpl.getIconView())
                .setFeedbackView(nativeAdViewImpl.getFeedbackView())
                .setPriceView(nativeAdViewImpl.getPriceView())
                .setMediaView(nativeAdViewImpl.getMediaView())
                .setReviewCountView(nativeAdViewImpl.getReviewCountView())
                .setRatingView(nativeAdViewImpl.getRatingView())
                .setStoreView(nativeAdViewImpl.getStoreView())
                .setWarningView(nativeAdViewImpl.getWarningView())
                .setDomainView(nativeAdViewImpl.getDomainView())
                .build();
    }
    
}
