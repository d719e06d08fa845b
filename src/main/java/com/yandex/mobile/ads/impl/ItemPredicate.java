/*
 * Single-method test returning whether a given non-null value matches.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public interface ItemPredicate<T> {

    boolean test(@NonNull T value);
}
