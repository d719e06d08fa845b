package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Listener for slider ad loading results.
 */
public interface SliderAdLoadListener {

    /**
     * Called when the ad is loaded.
     */
    void onSliderAdLoaded(@NonNull SliderAd sliderAd);

    /**
     * Called when there was an error loading the ad.
     */
    void onSliderAdFailedToLoad(@NonNull AdRequestError error);

}
