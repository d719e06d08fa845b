/*
 * Turns the purchase history for one SKU type into stored purchase records. For purchases the
 * billing config reports as new, it fetches SKU details before the store is updated. The history
 * response is processed on the callback executor, after which this listener releases its entry in
 * the shared ConnectionRefCounter. Records are keyed by product id and passed with the purchase
 * storage to the config's transform, whose result decides the path. An empty result updates
 * storage at once; otherwise a SkuDetailsResponseListenerImpl is queued, and storage is updated
 * only from its completion callback.
 */
package com.yandex.metrica.billing.library;

import androidx.annotation.VisibleForTesting;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.BackgroundThread;
import com.MainThreadCallback;
import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.impl.core.AppConfig;
import com.yandex.metrica.impl.core.Clock;
import com.yandex.metrica.impl.core.ProductType;
import com.yandex.metrica.impl.core.PurchaseInfo;
import com.yandex.metrica.impl.core.SafeRunnable;
import com.yandex.metrica.impl.core.ValueStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

class PurchaseHistoryResponseListenerImpl implements PurchaseHistoryResponseListener {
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
    private final String skuType;
    @NonNull3
    private final ConnectionRefCounter connectionTracker;
    /**
     * Source of the send time written for new purchases; the second constructor lets it be
     * supplied.
     */
    @NonNull3
    private final Clock clock;

    public PurchaseHistoryResponseListenerImpl(@NonNull3 final AppConfig appConfig,
                                               @NonNull3 final Executor callbackExecutor,
                                               @NonNull3 final Executor workExecutor,
                                               @NonNull3 final BillingClient billingClient,
                                               @NonNull3 final BillingComponents components,
                                               @NonNull3 final String skuType,
                                               @NonNull3 final ConnectionRefCounter connectionTracker) {
        this(appConfig,
                callbackExecutor,
                workExecutor,
                billingClient,
                components,
                skuType,
                connectionTracker,
                new Clock());
    }

    @VisibleForTesting
    public PurchaseHistoryResponseListenerImpl(@NonNull3 final AppConfig appConfig,
                                               @NonNull3 final Executor callbackExecutor,
                                               @NonNull3 final Executor workExecutor,
                                               @NonNull3 final BillingClient billingClient,
                                               @NonNull3 final BillingComponents components,
                                               @NonNull3 final String skuType,
                                               @NonNull3 final ConnectionRefCounter connectionTracker,
                                               @NonNull3 final Clock clock) {
        this.appConfig = appConfig;
        this.callbackExecutor = callbackExecutor;
        this.workExecutor = workExecutor;
        this.billingClient = billingClient;
        this.components = components;
        this.skuType = skuType;
        this.connectionTracker = connectionTracker;
        this.clock = clock;
    }

    @Override
    @MainThreadCallback
    public void onPurchaseHistoryResponse(@NonNull3 final BillingResult result,
                                          @Nullable2 final List<PurchaseHistoryRecord> records) {
        callbackExecutor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Throwable {
                processHistory(result, records);
                // Released only after processHistory has returned, so any SKU details query it
                // starts has already been acquired and the connection stays open for it.
                connectionTracker.release(PurchaseHistoryResponseListenerImpl.this);
            }
        });
    }

    @BackgroundThread
    private void processHistory(@NonNull3 final BillingResult result,
                                @Nullable2 final List<PurchaseHistoryRecord> records) throws Throwable {
        // A failed response or a null list leaves storage untouched; an empty OK list still
        // continues with an empty map.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || records == null) {
            return;
        }
        final Map<String, PurchaseInfo> purchaseHistory = mapPurchaseRecords(records);
        // transform receives the whole history plus the storage, and its returned map is treated
        // as the set of new purchases, checked later by key in updateStoredPurchases.
        final Map<String, PurchaseInfo> newPurchases = components.getBillingConfig()
                .transform(appConfig, purchaseHistory, components.getPurchaseStorage());
        if (newPurchases.isEmpty()) {
            updateStoredPurchases(purchaseHistory, newPurchases);
        } else {
            // The callback runs only if the SKU details response is OK and non-empty; when the
            // client is not ready or the response fails, storage is left as it was for this batch.
            querySkuDetails(newPurchases, new Callable<Void>() {
                @Override
                public Void call() {
                    updateStoredPurchases(
                            purchaseHistory,
                            newPurchases
                    );
                    return null;
                }
            });
        }
    }

    @NonNull3
    private Map<String, PurchaseInfo> mapPurchaseRecords(@NonNull3 final List<PurchaseHistoryRecord> records) {
        final Map<String, PurchaseInfo> history = new HashMap<String, PurchaseInfo>();
        for (PurchaseHistoryRecord record : records) {
                final PurchaseInfo purchase = new PurchaseInfo(
                        ProductType.of(skuType),
                        record.getSku(),
                        record.getPurchaseToken(),
                        record.getPurchaseTime(),
                        0
                );
                // Keyed by product id, so when the history holds two records for the same SKU, the
                // later one in list order wins.
                history.put(purchase.productId, purchase);
        }
        return history;
    }

    @BackgroundThread
    private void querySkuDetails(@NonNull3 final Map<String, PurchaseInfo> purchaseHistory,
                                 @NonNull3 final Callable<Void> onComplete) {
        // Only the new purchases' product ids are requested, with the same SKU type this listener
        // handles.
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(skuType)
                .setSkusList(new ArrayList<String>(purchaseHistory.keySet()))
                .build();
        final SkuDetailsResponseListenerImpl listener = new SkuDetailsResponseListenerImpl(
                skuType,
                callbackExecutor,
                billingClient,
                components,
                onComplete,
                purchaseHistory,
                connectionTracker
        );
        // Acquired before returning, so the release that follows processHistory in
        // onPurchaseHistoryResponse cannot drop the count to zero while this query is pending.
        connectionTracker.acquire(listener);
        workExecutor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Throwable {
                // If the client is no longer ready, the details query is skipped and its entry
                // released on the callback executor, so onComplete never runs.
                if (billingClient.isReady()) {
                    billingClient.querySkuDetailsAsync(params, listener);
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

    // New purchases get the current time; the rest keep the time already stored for them.
    @VisibleForTesting
    public void updateStoredPurchases(@NonNull3 final Map<String, PurchaseInfo> purchaseHistory,
                                      @NonNull3 final Map<String, PurchaseInfo> newPurchases) {
        final ValueStore purchaseStorage = components.getPurchaseStorage();
        final long currentTime = clock.currentTimeMillis();
        for (PurchaseInfo purchase : purchaseHistory.values()) {
            if (newPurchases.containsKey(purchase.productId)) {
                purchase.sendTime = currentTime;
            } else {
                // When storage has no entry for a product that is not new, its sendTime stays 0
                // from mapPurchaseRecords.
                final PurchaseInfo storedPurchase = purchaseStorage.getValue(purchase.productId);
                if (storedPurchase != null) {
                    purchase.sendTime = storedPurchase.sendTime;
                }
            }
        }
        // The whole history map is written back, so every current product's entry is replaced,
        // including ones that were not new.
        purchaseStorage.putValues(purchaseHistory);
        // When the store reports not ready, only the in-app pass flushes it; the subscription pass
        // writes values without a flush.
        if (!purchaseStorage.isReady()) {
            if (BillingClient.SkuType.INAPP.equals(skuType)) {
                purchaseStorage.flush();
            }
        }
    }
}
