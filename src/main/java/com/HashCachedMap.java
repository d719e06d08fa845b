/*
 * ArrayMap that caches its hash code and clears the cache in each overridden mutator before
 * delegating.
 */
package com;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Map that caches its hash code until it is modified.
 */
public final class HashCachedMap<K, V> extends ArrayMap<K, V> {
    /**
     * Zero means not yet computed. A map whose real hash is 0 is recomputed on every call, which
     * still gives the right value.
     */
    private int cachedHash;

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public V put(K key, V value) {
        // Cleared before delegating, so the next hashCode recomputes from the new contents.
        cachedHash = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public V י(int index) {
        cachedHash = 0;
        return super.י(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        cachedHash = 0;
        return super.setValueAt(index, value);
    }
}
