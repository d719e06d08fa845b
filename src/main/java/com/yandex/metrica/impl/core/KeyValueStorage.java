/*
 * Storage contract mapping string keys to raw byte-array values.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public interface KeyValueStorage {

    void put(@NonNull String key, @NonNull byte[] value);

    byte[] get(@NonNull String key);

    void remove(@NonNull String key);
}
