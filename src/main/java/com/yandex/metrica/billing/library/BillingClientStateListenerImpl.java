/*
 * Starts the purchase history sync once the billing client reports that setup has finished. The
 * setup result is handed to the callback executor. If the result is OK, one
 * PurchaseHistoryResponseListenerImpl is built per SKU type, in-app first and then subscriptions,
 * and each query is sent from the work executor. Every listener is registered with the shared
 * ConnectionRefCounter before its query is dispatched. It is released either by the listener
 * itself after its response, or here when the client is no longer ready, so the connection ends
 * only after all outstanding queries are done.
 */
package com.yandex.metrica.billing.library;

import androidx.annotation.VisibleForTesting;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.BackgroundThread;
import com.MainThreadCallback;
import com.NonNull3;
import com.yandex.metrica.impl.core.AppConfig;
import com.yandex.metrica.impl.core.SafeRunnable;

import java.util.Arrays;
import java.util.concurrent.Executor;

class BillingClientStateListenerImpl implements BillingClientStateListener {
    @NonNull3
    private final AppConfig appConfig;
    @NonNull3
    private final Executor callbackExecutor;
    @NonNull3
    private final Executor workExecutor;
    @NonNull3
    private final BillingClient billingClient;
    @NonNull3
    private final BillingComponents components;
    @NonNull3
    private final ConnectionRefCounter connectionTracker;

    public BillingClientStateListenerImpl(@NonNull3 final AppConfig appConfig,
                                          @NonNull3 final Executor callbackExecutor,
                                          @NonNull3 final Executor workExecutor,
                                          @NonNull3 final BillingClient billingClient,
                                          @NonNull3 final BillingComponents components) {
        this(appConfig,
                callbackExecutor,
                workExecutor,
                billingClient,
                components,
                new ConnectionRefCounter(billingClient));
    }

    @VisibleForTesting
    public BillingClientStateListenerImpl(@NonNull3 final AppConfig appConfig,
                                          @NonNull3 final Executor callbackExecutor,
                                          @NonNull3 final Executor workExecutor,
                                          @NonNull3 final BillingClient billingClient,
                                          @NonNull3 final BillingComponents components,
                                          @NonNull3 final ConnectionRefCounter connectionTracker) {
        this.appConfig = appConfig;
        this.callbackExecutor = callbackExecutor;
        this.workExecutor = workExecutor;
        this.billingClient = billingClient;
        this.components = components;
        this.connectionTracker = connectionTracker;
    }

    @Override
    @MainThreadCallback
    public void onBillingSetupFinished(@NonNull3 final BillingResult result) {
        // The billing callback arrives on the main thread, so the work is moved to the callback
        // executor and wrapped in a SafeRunnable before any query starts.
        callbackExecutor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Throwable {
                queryPurchaseHistory(result);
            }
        });
    }

    @Override
    @MainThreadCallback
    public void onBillingServiceDisconnected() {

    }

    @BackgroundThread
    private void queryPurchaseHistory(@NonNull3 final BillingResult result) throws Throwable {
        // A non-OK setup result stops the sync with nothing acquired, so no release happens and
        // endConnection is never posted from this path.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (final String skuType : Arrays.asList(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)) {
            final PurchaseHistoryResponseListenerImpl listener = new PurchaseHistoryResponseListenerImpl(
                    appConfig,
                    callbackExecutor,
                    workExecutor,
                    billingClient,
                    components,
                    skuType,
                    connectionTracker
            );
            // Acquired on this thread before the task is queued, so a query that is never sent
            // still has an entry for the release below to remove.
            connectionTracker.acquire(listener);
            workExecutor.execute(new SafeRunnable() {
                @Override
                public void runSafely() throws Throwable {
                    // The client may have disconnected between setup and this task. Then no query
                    // is sent, and the listener is released on the callback executor, which ends
                    // the connection if it was the last entry.
                    if (billingClient.isReady()) {
                        billingClient.queryPurchaseHistoryAsync(skuType, listener);
                    } else {
                        callbackExecutor.execute(new SafeRunnable() {
                            @Override
                            public void runSafely() {
                                connectionTracker.release(listener);
                            }
                        });
                    }
                }
            });
        }
    }
}
