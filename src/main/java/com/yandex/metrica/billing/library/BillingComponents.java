/*
 * Supplies the billing listeners with the purchase store, the transform that picks out new
 * purchases, and the sender for product records.
 */
package com.yandex.metrica.billing.library;

import com.NonNull3;
import com.yandex.metrica.impl.core.BillingInfoSender;
import com.yandex.metrica.impl.core.MapTransformer;
import com.yandex.metrica.impl.core.ValueStore;

public interface BillingComponents {
    @NonNull3
    ValueStore getPurchaseStorage();
    @NonNull3
    MapTransformer getBillingConfig();
    @NonNull3
    BillingInfoSender getBillingInfo();
}
