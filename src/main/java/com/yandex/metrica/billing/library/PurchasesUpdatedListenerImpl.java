/*
 * Receives purchase update callbacks from the billing client, which needs a listener set when it
 * is built. Updates are ignored, so purchases are picked up only through the history query path.
 */
package com.yandex.metrica.billing.library;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.MainThreadCallback;
import com.NonNull3;
import com.Nullable2;

import java.util.List;

class PurchasesUpdatedListenerImpl implements PurchasesUpdatedListener {

    public PurchasesUpdatedListenerImpl() {
    }

    @Override
    @MainThreadCallback
    public void onPurchasesUpdated(@NonNull3 final BillingResult billingResult,
                                   @Nullable2 final List<Purchase> list) {
        // Intentionally left blank.
    }
}
