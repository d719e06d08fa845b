/*
 * Receives the result of a native ad request for a block id: either the loaded ad or the request
 * error.
 */
package com;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import androidx.annotation.NonNull;

public interface NativeAdListener {
    void onAdLoaded(@NonNull final String blockId, @NonNull final NativeAd nativeAd);

    void onAdFailedToLoad(@NonNull final String blockId, @NonNull final AdRequestError adRequestError);
}
