/*
 * Single-method test returning whether a given non-null value matches.
 */
package com.yandex.mobile.ads.impl;

import com.NeverNull;

public interface ItemPredicate<T> {

    boolean test(@NeverNull T value);
}
