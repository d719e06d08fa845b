/*
 * Writes string values into a ValueMap under size and overflow limits. update truncates the key
 * and value with SizeLimiter's truncators and skips values that have not changed. tryPut refuses a
 * write when the map is full or OverflowHandler reports an overflow, calling the matching evict
 * with the key.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

public class ValueLimiter {

    @NonNull3
    private final SizeLimiter sizeLimiter;

    @NonNull3
    private final OverflowHandler overflowHandler;

    public ValueLimiter(@NonNull3 final LimitConfig limitConfig,
                        @NonNull3 final String errorMessageEventValuePart) {
        // These numbers are passed unchanged to SizeLimiter and OverflowHandler, together with the
        // message part and limitConfig.
        this(
                new SizeLimiter(
                        30,
                        50,
                        4000,
                        errorMessageEventValuePart,
                        limitConfig
                ),
                new OverflowHandler(
                        4500,
                        errorMessageEventValuePart,
                        limitConfig
                )
        );
    }

    @VisibleForTesting
    public ValueLimiter(@NonNull3 final SizeLimiter sizeLimiter,
                        @NonNull3 final OverflowHandler overflowHandler) {
        this.sizeLimiter = sizeLimiter;
        this.overflowHandler = overflowHandler;
    }

    public boolean update(@Nullable2 final ValueMap valuesMap,
                          @NonNull3 String key,
                          @Nullable2 String value) {
        boolean result = false;
        if (valuesMap != null) {
            key = sizeLimiter.getKeyTruncator().truncate(key);
            value = sizeLimiter.getValueTruncator().truncate(value);

            if (valuesMap.containsKey(key)) {
                final String old = valuesMap.get(key);
                // An existing key is rewritten when the new value is null or differs. An equal
                // value returns false without touching the map.
                if (value == null || !value.equals(old)) {
                    result = tryPut(valuesMap, key, value, old);
                }
            } else if (value != null) {
                result = tryPut(valuesMap, key, value, null);
            }
        }
        return result;
    }

    /**
     * true - if value added to map without errors
     */
    public synchronized boolean tryPut(@NonNull3 final ValueMap valuesMap,
                                       @NonNull3 final String key,
                                       @Nullable2 final String value,
                                       @Nullable2 String oldValue) {
        // A write is refused when the size exceeds the max, or equals it and the key is new. With
        // a max of 3, a map of 3 entries accepts a new value for an existing key but rejects a
        // fourth key.
        if (valuesMap.size() >= sizeLimiter.getLimits().getMaxSize()
                && (sizeLimiter.getLimits().getMaxSize() != valuesMap.size() || !valuesMap.containsKey(key))) {
            sizeLimiter.evict(key);
        } else {
            // Only writes that pass the size check reach the overflow check, and either refusal
            // returns false.
            if (overflowHandler.isOverflowing(valuesMap, key, value)) {
                overflowHandler.evict(key);
            } else {
                valuesMap.put(key, value);
                return true;
            }
        }
        return false;
    }
}
