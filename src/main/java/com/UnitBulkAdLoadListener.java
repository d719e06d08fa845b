package com;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoadListener;

import java.util.List;

/**
 * Hands each result of one ad unit's bulk loader to a listener shared by all units, tagged with
 * the unit's id.
 */
public final class UnitBulkAdLoadListener implements NativeBulkAdLoadListener {
    private final String unitId;
    private final NativeAdListener listener;

    public UnitBulkAdLoadListener(String unitId, NativeAdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    @Override
    public void onAdsLoaded(List<NativeAd> nativeAds) {
        for (NativeAd ad : nativeAds) {
            listener.onAdLoaded(unitId, ad);
        }
    }

    @Override
    public void onAdsFailedToLoad(AdRequestError error) {
        listener.onAdFailedToLoad(unitId, error);
    }
}
