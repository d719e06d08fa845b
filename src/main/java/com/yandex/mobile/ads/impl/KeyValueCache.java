/*
 * Holds one process-wide cache mapping CacheKey to AdCacheEntry, passing a capacity of 4 to
 * LruCache. getInstance creates it lazily with double-checked locking on a static lock. The
 * volatile field lets other threads see the instance once it is published.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KeyValueCache {

    @NonNull
    private static final Object lock = new Object();

    @Nullable
    private static volatile KeyValueCache instance;

    @NonNull
    private final LruCache cache;

    private KeyValueCache() {
        cache = new LruCache(4);
    }

    @NonNull
    public static KeyValueCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new KeyValueCache();
                }
            }
        }

        return instance;
    }

    @Nullable
    public AdCacheEntry getEntry(@NonNull CacheKey key) {
        return (AdCacheEntry) cache.get(key);
    }

    public void putEntry(@NonNull CacheKey key, @NonNull AdCacheEntry entry) {
        cache.put(key, entry);
    }

}
