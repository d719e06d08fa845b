/*
 * Describes a granted reward as an integer amount with a non-null type string.
 */
package com.yandex.mobile.ads.rewarded;

import com.NonNull3;

public interface Reward {
    int getAmount();

    @NonNull3
    String getType();
}
