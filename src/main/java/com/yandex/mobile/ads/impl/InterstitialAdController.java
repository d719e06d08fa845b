/*
 * Receives interstitial ad events and reports load success or failure through ReportSender
 * straight away. Every event is then delivered to the app's listener on the main thread. Listener
 * writes and the posted reads share one lock, so a listener swapped from another thread is seen
 * consistently. Impressions are routed through InterstitialAdState instead of going straight to
 * the listener.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public class InterstitialAdController implements InterstitialAdEventsListener {
    /**
     * Sends load outcome reports; its configuration and report listener come from
     * setAdConfiguration and setReportListener.
     */
    @NonNull
    private final ReportSender loader;
    @NonNull
    private final InterstitialAdState state;
    /**
     * Guards listener, so setEventListener and the posted tasks never interleave a write with a
     * read.
     */
    @NonNull
    private final Object lock = new Object();
    @NonNull
    private final Handler handler;
    @Nullable
    private InterstitialAdEventListener listener;

    public InterstitialAdController(@NonNull Context context, @NonNull EventTimer timer) {
        loader = new ReportSender(context, timer);
        state = new InterstitialAdState();
        handler = new Handler(Looper.getMainLooper());
    }

    public void setAdConfiguration(@NonNull AdInteractionTracker adConfiguration) {
        loader.setAdConfiguration(adConfiguration);
    }

    public void setReportListener(@NonNull AdTrackingRegistry.AdTrackingListener reportListener) {
        loader.setReportListener(reportListener);
    }

    public void setEventListener(@Nullable InterstitialAdEventListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }

    @Override
    public void onAdLoaded() {
        // The report is sent synchronously on the calling thread, before the listener callback is
        // posted.
        loader.reportSuccess();

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Checked under the lock when the task runs on the main thread, so a listener
                    // cleared after posting receives nothing.
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void onImpression(@Nullable AdTimings adTimings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        // The listener is handed to state together with the timings rather than
                        // called directly, still under the lock.
                        state.notifyImpression(listener, adTimings);
                    }
                }
            }
        });
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        loader.reportError(adError);

        // The error is converted before posting, so the task carries only the code and
        // description.
        final AdRequestError error = new AdRequestError(adError.getCode(), adError.getDescription());

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(error);
                    }
                }
            }
        });
    }

    @Override
    public void onReturnedToApplication() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onReturnedToApplication();
                    }
                }
            }
        });
    }

    @Override
    public void onAdShown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }
            }
        });
    }

    @Override
    public void onAdDismissed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            }
        });
    }

    @Override
    public void onAdLeftApplication() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        // The onAdLeftApplication event is delivered as the listener's
                        // onLeftApplication.
                        listener.onLeftApplication();
                    }
                }
            }
        });
    }
}
