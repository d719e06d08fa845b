/*
 * Holds cache items grouped by integer type, and each type maps string keys to items; a separate
 * version counter sits beside them. store adds items, find reads them back, and toMessage flattens
 * all types into one CacheMessage. The version changes only through incrementVersion and never
 * through store.
 */
package com.yandex.metrica.impl.core;

import android.util.SparseArray;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheIndex {

    private static final int[] DEFAULT_TYPES = {0, 1, 2, 3};

    private final SparseArray<HashMap<String, CacheMessage.CacheItem>> caches =
            new SparseArray<HashMap<String, CacheMessage.CacheItem>>();
    private int version = 0;

    public CacheIndex() {
        this(DEFAULT_TYPES);
    }

    @VisibleForTesting
    public CacheIndex(int[] types) {
        // Only these types get a map, so store and find need a type from this set, because
        // caches.get returns null for any other key.
        for (int type : types) {
            caches.put(type, new HashMap<String, CacheMessage.CacheItem>());
        }
    }

    public void store(@NonNull CacheMessage.CacheItem item) {
        HashMap<String, CacheMessage.CacheItem> cache = caches.get(item.type);
        // A later item with the same type and key replaces the earlier one.
        cache.put(new String(item.key), item);
    }

    public int getVersion() {
        return version;
    }

    @Nullable
    public CacheMessage.CacheItem find(int cacheTYpe, @NonNull String key) {
        HashMap<String, CacheMessage.CacheItem> cache = caches.get(cacheTYpe);
        return cache.get(key);
    }

    public void incrementVersion() {
        version += 1;
    }

    @NonNull
    public CacheMessage toMessage() {
        CacheMessage message = new CacheMessage();
        ArrayList<CacheMessage.CacheItem> items = new ArrayList<CacheMessage.CacheItem>();
        // Types are visited in ascending key order, while items within one type follow HashMap
        // order, which is unspecified.
        for (int i = 0; i < caches.size(); i++) {
            int typeKey = caches.keyAt(i);
            HashMap<String, CacheMessage.CacheItem> cacheEntries = caches.get(typeKey);
            for (CacheMessage.CacheItem item : cacheEntries.values()) {
                items.add(item);
            }
        }
        message.items = items.toArray(new CacheMessage.CacheItem[items.size()]);
        return message;
    }
}
