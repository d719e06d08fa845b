/*
 * Lazily builds and caches display names for numeric event types.
 */
package com.yandex.metrica.impl.core;

import android.util.SparseArray;

import androidx.annotation.NonNull;

class EventNameCache {

    private static volatile SparseArray<EventNameValue> cache = new SparseArray<EventNameValue>();

    /**
     * The first request for a number stores a name built from it, e.g. 7 gives
     * "EVENT_NUMBER_OF_TYPE_7"; later calls return the cached value.
     */
    @NonNull
    public synchronized String getEventNumberName(int eventNumber) {
        if (null == cache.get(eventNumber)) {
            cache.put(eventNumber,
                    new EventNameValue(
                            "EVENT_NUMBER_OF_TYPE_" + eventNumber
                    )
            );
        }
        return cache.get(eventNumber).getValue();
    }
}
