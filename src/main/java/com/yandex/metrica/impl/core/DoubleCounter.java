/*
 * Counter of doubles whose apply adds its value to a cache item's double rather than replacing it,
 * so an item holding 1.5 with a counter of 2.0 ends at 3.5.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public final class DoubleCounter extends Counter<Double> {

    public DoubleCounter(@NonNull3 String name, double defaultValue) {
        super(2, name, defaultValue, new DefaultValidator(), new FallbackRequestHandler(new LengthValidator(new LengthLimiter(100))));
    }

    @Override
    public void apply(@NonNull3 CacheMessage.CacheItem cacheItem) {
        cacheItem.value.doubleValue += getValue();
    }

}
