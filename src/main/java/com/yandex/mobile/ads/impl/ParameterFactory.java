/*
 * Turns a named value into a BindingTarget. Subclasses convert a V themselves, while the
 * three-argument form builds one directly and passes null, false and false for the remaining
 * fields.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public abstract class ParameterFactory<T, V> {

    @NonNull
    public abstract BindingTarget<T> createParameter(@NonNull String name, @NonNull V value);

    @NonNull
    public BindingTarget<T> createParameter(@NonNull String name, @NonNull String type, @NonNull T value) {
        return new BindingTarget<>(name, type, value, null, false, false);
    }

}
