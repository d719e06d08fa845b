package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Represents an assembled native slider ad.
 */
public interface SliderAd {
    
    /**
     * Binds slider ad to view holder.
     *
     * @param sliderAdView slider ad view holder to bind.
     *
     * @throws NativeAdException if binding fails.
     */
    void bindSliderAd(@NonNull final SliderAdView sliderAdView) throws NativeAdException;
    
    /**
     * Returns native ad units within the slider.
     */
    @NonNull
    List<NativeAd> getNativeAds();
    
}
