/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * Only the members the app calls; it loads no ad.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in: a banner view. It shows nothing: each loadAd ends, on the main thread, in
 * onAdFailedToLoad with code 4 (no fill); destroy drops a pending answer.
 */
public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noFill = () -> {
        BannerAdEventListener l = listener;
        if (l != null) l.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "no fill"));
    };

    public BannerAdView(Context context) { super(context); }

    public BannerAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdUnitId(String adUnitId) {}

    /** The older name of setAdUnitId. */
    public void setBlockId(String blockId) {}

    public void setAdSize(AdSize adSize) {}

    public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) { handler.post(noFill); }

    public void destroy() {
        handler.removeCallbacks(noFill);
        listener = null;
    }
}
