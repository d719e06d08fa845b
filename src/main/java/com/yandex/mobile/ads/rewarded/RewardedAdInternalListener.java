/*
 * Relays internal ad events to an optional publisher RewardedAdEventListener and always delivers
 * them on the main thread. Each callback posts a Runnable to a main-looper Handler, and the
 * Runnable reads the current listener under a shared lock. So whichever listener setEventListener
 * has left in place by the time the post runs receives the event. Load success and failure are
 * also reported synchronously through the ReportSender before posting, and the two configure
 * methods supply that sender with its tracker and tracking listener.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.impl.AdError;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.AdTimings;
import com.yandex.mobile.ads.impl.AdTrackingRegistry;
import com.yandex.mobile.ads.impl.EventTimer;
import com.yandex.mobile.ads.impl.InterstitialAdEventsListener;
import com.yandex.mobile.ads.impl.InterstitialAdState;
import com.yandex.mobile.ads.impl.ReportSender;

public class RewardedAdInternalListener implements InterstitialAdEventsListener {
    @NonNull3
    private final ReportSender adLoader;
    @Nullable2
    private RewardedAdEventListener eventListener;
    @NonNull3
    private final InterstitialAdState stateHolder;
    @NonNull3
    private final Object lock = new Object();
    @NonNull3
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedAdInternalListener(@NonNull3 Context context, @NonNull3 EventTimer eventTimer) {
        this.adLoader = new ReportSender(context, eventTimer);
        this.stateHolder = new InterstitialAdState();
    }

    @Override
    public void onAdDismissed() {
        // Posting moves the callback to the main thread whichever thread raised the event. If the
        // listener is null when the Runnable runs, the event is dropped, not queued.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onAdDismissed();
                    }
                }
            }
        });
    }

    @Override
    public void onAdLeftApplication() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onLeftApplication();
                    }
                }
            }
        });
    }

    @Override
    public void onAdLoaded() {
        // Reported at once on the calling thread, so the report goes out even when no publisher
        // listener is set.
        this.adLoader.reportSuccess();
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void onAdShown() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onAdShown();
                    }
                }
            }
        });
    }

    public void configureAdRequest(@NonNull3 AdInteractionTracker requestTracker) {
        this.adLoader.setAdConfiguration(requestTracker);
    }

    public void configureNetworkRequest(@NonNull3 AdTrackingRegistry.AdTrackingListener adTrackingListener) {
        this.adLoader.setReportListener(adTrackingListener);
    }

    /**
     * Replaces the target, or clears it with null, for every callback delivered later, including
     * ones already posted but not yet run.
     */
    public void setEventListener(@Nullable2 RewardedAdEventListener eventListener) {
        synchronized (this.lock) {
            this.eventListener = eventListener;
        }
    }

    @Override
    public void onAdFailedToLoad2(@NonNull3 AdError error) {
        this.adLoader.reportError(error);
        // Converted at once into the public error type, copying only the code and description, so
        // the posted Runnable does not capture the internal error.
        final AdRequestError adRequestError = new AdRequestError(error.getCode(), error.getDescription());
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onAdFailedToLoad(adRequestError);
                    }
                }
            }
        });
    }

    @Override
    public void onReturnedToApplication2() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onReturnedToApplication();
                    }
                }
            }
        });
    }

    @Override
    public void onImpression(@Nullable2 final AdTimings adTimings) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (eventListener != null) {
                        // Impressions go through stateHolder together with the listener and the
                        // timings, rather than to the listener directly; the timings may be null.
                        stateHolder.notifyImpression(eventListener, adTimings);
                    }
                }
            }
        });
    }

    /**
     * Not part of the overridden event interface; the reward object is handed unchanged to the
     * listener on the main thread.
     */
    public void notifyRewarded(@NonNull3 final Reward reward) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    RewardedAdEventListener rewardedAdEventListener = eventListener;
                    if (rewardedAdEventListener != null) {
                        rewardedAdEventListener.onRewarded(reward);
                    }
                }
            }
        });
    }
}
