/*
 * Relays native ad load results to a holder together with the ad unit id this listener was created
 * for, so one holder can serve several slots and tell their results apart. Calling close detaches
 * the holder, and any load or failure callback after that is dropped.
 */
package ru.belrolia.reader5.listener;

import kotlin.jvm.internal.Intrinsics;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.belrolia.reader5.interfaces.IOnAdLoadedAdsId;

public final class NativeAdLoadListenerAdsId implements com.yandex.mobile.ads.nativeads.NativeAdLoadListener {

    public static final int $stable = 8;
    private final String TAG;
    /**
     * Passed with every callback and fixed for the life of the listener.
     */
    private final String adsId;
    private IOnAdLoadedAdsId holderAdsId;

    public NativeAdLoadListenerAdsId(@Nullable IOnAdLoadedAdsId holder, @NotNull String tag, @NotNull String adsId) {
        Intrinsics.checkNotNullParameter(tag, "TAG");
        Intrinsics.checkNotNullParameter(adsId, "adsId");
        this.holderAdsId = holder;
        this.TAG = tag;
        this.adsId = adsId;
    }

    public void onAdFailedToLoad(@NotNull AdRequestError adRequestError) {
        // Only the ad id reaches the holder; the error itself is not passed on.
        Intrinsics.checkNotNullParameter(adRequestError, "adRequestError");

        if (holderAdsId != null) {
            holderAdsId.onAdFailedToLoad(adsId);
        }
    }

    @Override
    public void onAdLoaded(@NotNull NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        if (holderAdsId != null) {
            holderAdsId.onAdLoaded(nativeAd, adsId);
        }
    }

    public final void close() {
        holderAdsId = null;
    }
}
