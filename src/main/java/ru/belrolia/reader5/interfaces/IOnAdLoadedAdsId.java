/*
 * Native ad load callbacks that also pass the adsId each success or failure belongs to.
 */
package ru.belrolia.reader5.interfaces;

import com.yandex.mobile.ads.nativeads.NativeAd;

public interface IOnAdLoadedAdsId {
    void onAdFailedToLoad(String adsId);

    void onAdLoaded(NativeAd nativeAd, String adsId);
}
