/*
 * Builds product records from SKU details for one SKU type, sends them through the billing info
 * sender, and then runs the completion callback that updates stored purchases. The response is
 * handled on the callback executor, after which this listener releases its ConnectionRefCounter
 * entry. For each returned SKU that appears in the supplied purchase map, it combines the details
 * with the history record and, when present, the matching active purchase fetched synchronously
 * from queryPurchases.
 */
package com.yandex.metrica.billing.library;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.BackgroundThread;
import com.MainThreadCallback;
import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.impl.core.BillingPeriod;
import com.yandex.metrica.impl.core.ProductInfo;
import com.yandex.metrica.impl.core.ProductType;
import com.yandex.metrica.impl.core.PurchaseInfo;
import com.yandex.metrica.impl.core.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

class SkuDetailsResponseListenerImpl implements SkuDetailsResponseListener {
    @NonNull3
    private final String skuType;
    @NonNull3
    private final Executor callbackExecutor;
    @NonNull3
    private final BillingClient billingClient;
    @NonNull3
    private final BillingComponents components;
    /**
     * Run only after records are sent for an OK, non-empty response, and never on failure.
     */
    @NonNull3
    private final Callable<Void> onComplete;
    @NonNull3
    private final Map<String, PurchaseInfo> purchaseHistory;
    @NonNull3
    private final ConnectionRefCounter connectionTracker;

    public SkuDetailsResponseListenerImpl(@NonNull3 final String skuType,
                                          @NonNull3 final Executor callbackExecutor,
                                          @NonNull3 final BillingClient billingClient,
                                          @NonNull3 final BillingComponents components,
                                          @NonNull3 final Callable<Void> onComplete,
                                          @NonNull3 final Map<String, PurchaseInfo> purchaseHistory,
                                          @NonNull3 final ConnectionRefCounter connectionTracker) {
        this.skuType = skuType;
        this.callbackExecutor = callbackExecutor;
        this.billingClient = billingClient;
        this.components = components;
        this.onComplete = onComplete;
        this.purchaseHistory = purchaseHistory;
        this.connectionTracker = connectionTracker;
    }

    @Override
    @MainThreadCallback
    public void onSkuDetailsResponse(@NonNull3 final BillingResult result,
                                     @Nullable2 final List<SkuDetails> skuDetails) {
        callbackExecutor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Throwable {
                processSkuDetails(result, skuDetails);
                // Released after onComplete has run inside processSkuDetails, so storage is
                // updated before the connection can be ended.
                connectionTracker.release(SkuDetailsResponseListenerImpl.this);
            }
        });
    }

    @BackgroundThread
    private void processSkuDetails(@NonNull3 final BillingResult result,
                                   @Nullable2 final List<SkuDetails> skuDetails) throws Throwable {
        // An empty details list is handled like a failure: nothing is sent and onComplete is not
        // called.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetails == null || skuDetails.isEmpty()) {
            return;
        }
        // Queried once per response rather than once per SKU. A failed query yields an empty map,
        // so records are still built, but without purchase data.
        final Map<String, Purchase> purchases = queryPurchasesMap();
        final List<ProductInfo> records = new ArrayList<ProductInfo>();
        for (SkuDetails details : skuDetails) {
            final PurchaseInfo purchase = purchaseHistory.get(details.getSku());
            final Purchase playPurchase = purchases.get(details.getSku());
            // Details for SKUs absent from the purchase map are skipped; a SKU present in history
            // but with no active purchase still gets a record.
            if (purchase != null) {
                records.add(buildSkuDetailsRecord(details, purchase, playPurchase));
            }
        }
        components.getBillingInfo().sendInfo(records);
        onComplete.call();
    }

    @NonNull3
    private Map<String, Purchase> queryPurchasesMap() {
        final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(skuType);
        final List<Purchase> queryList = queryResult.getPurchasesList();
        if (queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK && queryList != null) {
            for (Purchase act : queryList) {
                // Keyed by SKU, so a later purchase in the list for the same SKU replaces an
                // earlier one.
                purchases.put(act.getSku(), act);
            }
        }
        return purchases;
    }

    @NonNull3
    private ProductInfo buildSkuDetailsRecord(@NonNull3 final SkuDetails details,
                                              @NonNull3 final PurchaseInfo purchaseHistoryRecord,
                                              @Nullable2 final Purchase skuPurchase) {
        return new ProductInfo(
                ProductType.of(details.getType()),
                details.getSku(),
                details.getPriceAmountMicros(),
                details.getPriceCurrencyCode(),
                getIntroPriceMicros(details),
                getIntroPeriod(details),
                getPriceCycles(details),
                BillingPeriod.parse(details.getSubscriptionPeriod()),
                skuPurchase != null ? skuPurchase.getSignature() : "",
                purchaseHistoryRecord.purchaseToken,
                purchaseHistoryRecord.purchaseTime,
                skuPurchase != null ? skuPurchase.isAutoRenewing() : false,
                skuPurchase != null ? skuPurchase.getOriginalJson() : "{}"
        );
    }

    /**
     * A free trial takes precedence over an introductory price: with a non-empty trial period, the
     * intro price is reported as 0.
     */
    private long getIntroPriceMicros(@NonNull3 final SkuDetails details) {
        return details.getFreeTrialPeriod().isEmpty()
                ? details.getIntroductoryPriceAmountMicros()
                : 0;
    }

    @NonNull3
    private BillingPeriod getIntroPeriod(@NonNull3 final SkuDetails details) {
        // Mirrors getIntroPriceMicros: for example, a trial of P1W with an intro price period of
        // P1M yields the parsed P1W.
        return details.getFreeTrialPeriod().isEmpty()
                ? BillingPeriod.parse(details.getIntroductoryPricePeriod())
                : BillingPeriod.parse(details.getFreeTrialPeriod());
    }

    private int getPriceCycles(@NonNull3 final SkuDetails details) {
        // A free trial is counted as a single cycle.
        if (!details.getFreeTrialPeriod().isEmpty()) {
            return 1;
        } else {
            try {
                // Any Throwable from this call, not only a missing method, leads to the reflective
                // path.
                return details.getIntroductoryPriceCycles();
            } catch (Throwable error) {
                // Falls back to reflection when the typed getter cannot be called.
                try {
                    // The reflective result is cast to String and parsed, so a getter that returns
                    // null, a non-numeric string or another type ends in 0.
                    String introductoryPriceCycles = (String) (details.getClass()
                            .getMethod("getIntroductoryPriceCycles")
                            .invoke(details));
                    if (introductoryPriceCycles != null) {
                        return Integer.parseInt(introductoryPriceCycles);
                    }
                    return 0;
                } catch (Throwable ignored) {
                }
                return 0;
            }
        }
    }
}
