/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in: loads one native ad. There is no ad network here, so every request ends, on the main
 * thread, in onAdFailedToLoad with code 4 (no fill); cancelLoading drops a pending answer.
 */
public class NativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        handler.post(() -> {
            NativeAdLoadListener l = listener;
            if (l != null) l.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "no fill"));
        });
    }

    public void cancelLoading() {
        handler.removeCallbacksAndMessages(null);
    }
}
