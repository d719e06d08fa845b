/*
 * Turns a named value into a BindingTarget. Subclasses convert a V themselves, while the
 * three-argument form builds one directly and passes null, false and false for the remaining
 * fields.
 */
package com.yandex.mobile.ads.impl;

import com.NonNullApi;

public abstract class ParameterFactory<T, V> {

    @NonNullApi
    public abstract BindingTarget<T> createParameter(@NonNullApi String name, @NonNullApi V value);

    @NonNullApi
    public BindingTarget<T> createParameter(@NonNullApi String name, @NonNullApi String type, @NonNullApi T value) {
        return new BindingTarget<>(name, type, value, null, false, false);
    }

}
