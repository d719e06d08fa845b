/*
 * Adapts a public NativeAdViewBinder into the SDK's NativeAdMapper: mapAd copies each asset view
 * the binder holds into a NativeAdViewHolder rooted at the given view, which NativeAdViewHolder2
 * then uses to build its renderers. It is the inverse of
 * NativeAdViewHolder2.createNativeAdViewBinder.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.NonNull3;
import com.yandex.mobile.ads.impl.NativeAdMapper;

class NativeAdViewBinderAdapter implements NativeAdMapper<View> {

    @NonNull3
    private final NativeAdViewBinder binder;

    public NativeAdViewBinderAdapter(@NonNull3 final NativeAdViewBinder binder) {
        this.binder = binder;
    }

    @NonNull3
    @Override
    public NativeAdViewHolder mapAd(@NonNull3 final View view) {
        // The root comes from the argument, not the binder, so the same binder can map onto
        // whatever view the caller passes.
        return new NativeAdViewHolder.Builder(view)
                .setAgeView(binder.getAgeView())
                .setBodyView(binder.getBodyView())
                .setCallToActionView(binder.getCallToActionView())
                .setDomainView(binder.getDomainView())
                .setFaviconView(binder.getFaviconView())
                .setFeedbackView(binder.getFeedbackView())
                .setIconView(binder.getIconView())
                .setMediaView(binder.getMediaView())
                .setPriceView(binder.getPriceView())
                .setRatingView(binder.getRatingView())
                .setReviewCountView(binder.getReviewCountView())
                .setSponsoredView(binder.getSponsoredView())
                .setTitleView(binder.getTitleView())
                .setWarningView(binder.getWarningView())
                .build();
    }
}
