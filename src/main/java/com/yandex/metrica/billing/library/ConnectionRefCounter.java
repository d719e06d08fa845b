/*
 * Tracks outstanding billing queries by listener identity and ends the billing connection on the
 * main looper once none remain. Each query acquires its listener before it is sent, and releases
 * it after its response or when it is skipped.
 */
package com.yandex.metrica.billing.library;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.BackgroundThread;
import com.NonNull3;
import com.yandex.metrica.impl.core.SafeRunnable;

import java.util.HashSet;
import java.util.Set;

class ConnectionRefCounter {
    @NonNull3
    private final BillingClient billingClient;
    /**
     * A set, so acquiring the same listener twice needs only one release.
     */
    private final Set<Object> listeners;
    @NonNull3
    private final Handler handler;

    public ConnectionRefCounter(@NonNull3 final BillingClient billingClient) {
        this(billingClient, new Handler(Looper.getMainLooper()));
    }

    public ConnectionRefCounter(@NonNull3 final BillingClient billingClient, @NonNull3 final Handler handler) {
        this.billingClient = billingClient;
        listeners = new HashSet<Object>();
        this.handler = handler;
    }

    @BackgroundThread
    public void acquire(@NonNull3 final Object listener) {
        listeners.add(listener);
    }

    @BackgroundThread
    public void release(@NonNull3 final Object listener) {
        listeners.remove(listener);
        endConnectionIfUnused();
    }

    @BackgroundThread
    private void endConnectionIfUnused() {
        // Checked on every release, even one for a listener that was never added, so each release
        // at zero posts another endConnection.
        if (listeners.size() == 0) {
            handler.post(new SafeRunnable() {
                @Override
                public void runSafely() {
                    billingClient.endConnection();
                }
            });
        }
    }
}
