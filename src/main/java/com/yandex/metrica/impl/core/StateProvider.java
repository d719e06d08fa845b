/*
 * Maps a possibly null report to a non-null StateHolder of the same type.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public interface StateProvider<T> {

    @NonNull3
    StateHolder<T> get(@Nullable2 T report);
}
