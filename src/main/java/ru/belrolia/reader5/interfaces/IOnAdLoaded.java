/*
 * Receives a loaded native ad; handling a failed load is optional and does nothing by default.
 */
package ru.belrolia.reader5.interfaces;

import com.yandex.mobile.ads.nativeads.NativeAd;

public interface IOnAdLoaded {
    default void onAdFailedToLoad() {
    }

    void onAdLoaded(NativeAd nativeAd);
}
