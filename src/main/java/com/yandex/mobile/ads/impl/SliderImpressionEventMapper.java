/*
 * Supplies the slider-ad variants of the impression tracking events: fixed events for
 * forced-impression failure and for tracking start, and a success or failure event for a
 * visibility result.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class SliderImpressionEventMapper implements ImpressionEventMapper {
    @NonNull
    @Override
    public AdTrackingRegistry.Event getForcedImpressionFailureEvent() {
        return AdTrackingRegistry.Event.SLIDER_AD_FORCED_IMPRESSION_TRACKING_FAILURE;
    }

    @NonNull
    @Override
    public AdTrackingRegistry.Event getImpressionStartEvent() {
        return AdTrackingRegistry.Event.SLIDER_AD_IMPRESSION_TRACKING_START;
    }

    @NonNull
    @Override
    public AdTrackingRegistry.Event getImpressionResultEvent(@NonNull AdViewHolder2.VisibilityStatus status) {
        // Only SUCCESS yields the success event; every other status maps to the failure event.
        return AdViewHolder2.VisibilityStatus.SUCCESS == status
                ? AdTrackingRegistry.Event.SLIDER_AD_IMPRESSION_TRACKING_SUCCESS
                : AdTrackingRegistry.Event.SLIDER_AD_IMPRESSION_TRACKING_FAILURE;
    }
}
