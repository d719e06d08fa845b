/*
 * Process-wide map from ad views to the native ad bound to them, held in a WeakHashMap so an entry
 * disappears once its view is garbage collected. getInstance creates the singleton lazily with
 * double-checked locking on a volatile field, and lookups and insertions hold the same static
 * lock.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.NonNull3;
import com.Nullable2;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

class NativeAdViewRegistry {
    private static volatile NativeAdViewRegistry instance;
    private static final Object lock = new Object();

    @NonNull3
    private final Map<View, NativeAdBase> viewMap = new WeakHashMap<>();

    @NonNull3
    public static NativeAdViewRegistry getInstance() {
        if (instance == null) {
            synchronized (NativeAdViewRegistry.lock) {
                if (instance == null) {
                    instance = new NativeAdViewRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * @return item that linked with {@code view}
     */
    @Nullable2
    public NativeAdBase getTagForView(@NonNull3 final View view) {
        synchronized (lock) {
            // View keeps Object identity for equals, so only the exact view instance that was
            // registered finds its ad.
            return viewMap.get(view);
        }
    }

    public NativeAdViewRegistry() {
    }

    public void putTagForView(@NonNull3 final View view, @NonNull3 final NativeAdBase value) {
        synchronized (lock) {
            // Registering a view again replaces the ad it was bound to.
            viewMap.put(view, value);
        }
    }

    public boolean removeTagForValue(@NonNull3 final NativeAdBase value) {
        synchronized (lock) {
            boolean result = false;
            final Iterator<Map.Entry<View, NativeAdBase>> iterator = viewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<View, NativeAdBase> entry = iterator.next();
                // Compares by reference and removes every view bound to this exact ad; returns true if
                // at least one entry went.
                if (entry.getValue() == value) {
                    iterator.remove();
                    result = true;
                }
            }
            return result;
        }
    }
}
