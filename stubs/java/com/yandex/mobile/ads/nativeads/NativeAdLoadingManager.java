/*
 * Stand-in for an internal part of Yandex Mobile Ads (com.yandex.mobile.ads), which no registry serves
 * here: the piece of its loading engine that the SDK's own NativeBulkAdLoader (in the tree) calls.
 * Only those members; it loads no ad.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.impl.AdKind;
import com.yandex.mobile.ads.impl.AdLoadParams;
import com.yandex.mobile.ads.impl.LoadType;

/**
 * Stand-in: runs native ad loads. There is no ad network here, so each load ends, on the main
 * thread, in onAdsFailedToLoad with code 4 (no fill); cancel drops pending answers.
 */
final class NativeAdLoadingManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeBulkAdLoadListener listener;

    NativeAdLoadingManager(Context context) {
    }

    void setListener(NativeBulkAdLoadListener listener) { this.listener = listener; }

    void load(NativeAdRequestConfiguration configuration, LoadType loadType, AdKind adKind,
              AdLoadParams params, int count) {
        handler.post(() -> {
            NativeBulkAdLoadListener l = listener;
            if (l != null) l.onAdsFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "no fill"));
        });
    }

    void cancel() { handler.removeCallbacksAndMessages(null); }
}
