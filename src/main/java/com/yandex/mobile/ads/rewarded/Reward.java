/*
 * Describes a granted reward as an integer amount with a non-null type string.
 */
package com.yandex.mobile.ads.rewarded;

import androidx.annotation.NonNull;

public interface Reward {
    int getAmount();

    @NonNull
    String getType();
}
