/*
 * Relays native ad load results to a holder that can be replaced. The holder may be null or
 * swapped through setHolder at any time. Each callback goes to whichever holder is set when it
 * fires, or is dropped if none is.
 */
package ru.belrolia.reader5.listener;

import kotlin.jvm.internal.Intrinsics;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.belrolia.reader5.interfaces.IOnAdLoaded;

public final class NativeAdLoadListener implements com.yandex.mobile.ads.nativeads.NativeAdLoadListener {
    /**
     * Stored only so the caller can read it back through getTAG; no callback uses it.
     */
    private final String TAG;
    private IOnAdLoaded holder;

    public NativeAdLoadListener(@Nullable IOnAdLoaded holder, @NotNull String tag) {
        Intrinsics.checkNotNullParameter(tag, "TAG");
        this.holder = holder;
        this.TAG = tag;
    }

    @Override
    public void onAdFailedToLoad(@NotNull AdRequestError error) {
        // The error details are not forwarded; the holder learns only that loading failed.
        Intrinsics.checkNotNullParameter(error, "p0");

        if (holder != null) {
            holder.onAdFailedToLoad();
        }
    }

    @Override
    public void onAdLoaded(@NotNull NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        if (holder != null) {
            holder.onAdLoaded(nativeAd);
        }
    }

    @Nullable
    public final IOnAdLoaded getHolder() {
        return this.holder;
    }

    @NotNull
    public final String getTAG() {
        return this.TAG;
    }

    public final void setHolder(@Nullable IOnAdLoaded iOnAdLoaded) {
        this.holder = iOnAdLoaded;
    }
}
