/*
 * Key-value storage of StoredValue entries, offering single reads by key, batch writes, a
 * readiness check and a flush.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

import java.util.Map;

public interface ValueStore {

    /**
     * Получение значения по ключу
     * @param key - ключ
     * @return значение
     */
    @Nullable2
    StoredValue getValue(@NonNull3 String key);

    /**
     * Сохранение данных в сторедж
     */
    void putValues(@NonNull3 Map<String, StoredValue> values);

    boolean isReady();

    void flush();
}
