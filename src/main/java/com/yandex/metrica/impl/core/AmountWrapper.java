/*
 * Immutable pair of a BigDecimal amount and a unit string, built either from an ECommerceAmount's
 * getters or from the two values directly; toString renders both, with the unit quoted.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.yandex.metrica.ecommerce.ECommerceAmount;

import java.math.BigDecimal;

public class AmountWrapper {

    @NonNull3
    public final BigDecimal amount;

    @NonNull3
    public final String unit;

    public AmountWrapper(@NonNull3 final ECommerceAmount eCommerceAmount) {
        this(eCommerceAmount.getAmount(), eCommerceAmount.getUnit());
    }

    @VisibleForTesting
    public AmountWrapper(@NonNull3 final BigDecimal amount, @NonNull3 final String unit) {
        this.amount = amount;
        this.unit = unit;
    }

    @NonNull3
    @Override
    public String toString() {
        return "AmountWrapper{" +
                "amount=" + amount +
                ", unit='" + unit + '\'' +
                '}';
    }
}
