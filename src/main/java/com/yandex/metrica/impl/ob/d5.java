package com.yandex.metrica.impl.ob;

import android.content.Context;

import com.NonNull3;
import com.yandex.metrica.CounterConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one c5 per API key, built on the first request with the context and the e5 factory and
 * reused afterwards.
 */
public class d5 {

    @NonNull3
    private final Context b;
    @NonNull3
    private final Map<String, c5> c;
    @NonNull3
    private final e5 a;

    public d5(@NonNull3 Context context, @NonNull3 e5 factory) {
        this.b = context;
        this.a = factory;
        c = new HashMap<String, c5>();
    }

    /**
     * Synchronized so that two threads cannot create two c5 objects for one key. The type matters
     * only on first creation; a later call with another type returns the existing object.
     */
    @NonNull3
    public synchronized c5 a(@NonNull3 String apiKey, @NonNull3 CounterConfiguration.b type) {
        c5 result = this.c.get(apiKey);
        if (result == null) {
            result = new c5(apiKey, b, type, a);
            this.c.put(apiKey, result);
        }
        return result;
    }
}
