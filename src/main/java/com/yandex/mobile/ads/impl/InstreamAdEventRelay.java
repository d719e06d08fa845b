/*
 * Relays instream ad lifecycle notifications to an optional listener. Each notification is posted
 * to the main looper, so listener callbacks always run on the main thread, whichever thread
 * notifies.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.instream.InstreamAdListener;

public class InstreamAdEventRelay implements InstreamAdEventsListener {
    @NonNull
    private final Handler handler;
    @Nullable
    private InstreamAdListener listener;

    public InstreamAdEventRelay() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(@Nullable InstreamAdListener listener) {
        this.listener = listener;
    }

    public void notifyPrepared() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, not when it is posted, so replacing it
                // or setting null before then changes who, if anyone, is told.
                if (listener != null) {
                    listener.onInstreamAdPrepared();
                }
            }
        });
    }

    public void notifyCompleted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInstreamAdCompleted();
                }
            }
        });
    }

    /**
     * The error text is captured by the posted task and delivered unchanged.
     */
    public void notifyError(@NonNull final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
