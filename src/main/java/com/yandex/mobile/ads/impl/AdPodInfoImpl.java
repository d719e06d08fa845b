/*
 * Immutable pod description that returns the ad count and ad position given at construction; the
 * constructor stores both values without checking them against each other.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.video.playback.model.AdPodInfo;

public class AdPodInfoImpl implements AdPodInfo {

    private final int adsCount;
    private final int adPosition;

    public AdPodInfoImpl(int adsCount, int adPosition) {
        this.adsCount = adsCount;
        this.adPosition = adPosition;
    }

    @Override
    public int getAdPosition() {
        return adPosition;
    }

    @Override
    public int getAdsCount() {
        return adsCount;
    }
}
