/*
 * Creates mediation controllers for ad requests. An interstitial request gets a
 * MediationInterstitialController and a rewarded request a MediationRewardedController. Each call
 * returns a new controller built with the provider and config held since construction.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.mediation.interstitial.MediationInterstitialController;
import com.yandex.mobile.ads.mediation.rewarded.MediationRewardedController;
import com.yandex.mobile.ads.rewarded.RewardedAdRequest;

class MediationAdFactory implements AdCreator {

    /**
     * The same provider and config instances are shared by every controller this factory creates.
     */
    @NonNull
    private final AdRequestConfig<String> adUnitIdProvider;
    @NonNull
    private final MediationConfig config;

    public MediationAdFactory(@NonNull final AdRequestConfig<String> adUnitIdProvider,
            @NonNull final MediationConfig config) {
        this.adUnitIdProvider = adUnitIdProvider;
        this.config = config;
    }

    @NonNull
    @Override
    public SdkInitializer createAd(@NonNull final InterstitialAdRequest adRequest) {
        return new MediationInterstitialController(adRequest, adUnitIdProvider, config);
    }

    @NonNull
    @Override
    public SdkInitializer createRewardedAd(@NonNull final RewardedAdRequest adRequest) {
        return new MediationRewardedController(adRequest, adUnitIdProvider, config);
    }
}
