/*
 * Immutable pair of a BigDecimal amount and a unit string, built either from an ECommerceAmount's
 * getters or from the two values directly; toString renders both, with the unit quoted.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import com.yandex.metrica.ecommerce.ECommerceAmount;

import java.math.BigDecimal;

public class AmountWrapper {

    @NonNull
    public final BigDecimal amount;

    @NonNull
    public final String unit;

    public AmountWrapper(@NonNull final ECommerceAmount eCommerceAmount) {
        this(eCommerceAmount.getAmount(), eCommerceAmount.getUnit());
    }

    @VisibleForTesting
    public AmountWrapper(@NonNull final BigDecimal amount, @NonNull final String unit) {
        this.amount = amount;
        this.unit = unit;
    }

    @NonNull
    @Override
    public String toString() {
        return "AmountWrapper{" +
                "amount=" + amount +
                ", unit='" + unit + '\'' +
                '}';
    }
}
