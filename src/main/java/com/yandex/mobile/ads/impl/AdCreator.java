/*
 * Builds an SDK initializer for either an interstitial or a rewarded ad request, and never returns
 * null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.rewarded.RewardedAdRequest;

public interface AdCreator {

    @NonNull
    SdkInitializer createAd(@NonNull InterstitialAdRequest request);

    @NonNull
    SdkInitializer createRewardedAd(@NonNull RewardedAdRequest request);

}
