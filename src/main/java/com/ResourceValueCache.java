/*
 * Caches resolved TypedValue objects per resource id in a SizedCache. Lookup, fill and eviction
 * all hold the instance lock, so two threads missing on one id do not both resolve it.
 */
package com;

import android.content.res.Resources;
import android.util.TypedValue;
import kotlin.Unit;

public final class ResourceValueCache {
    public final SizedCache typedValueCache;

    public ResourceValueCache() {
        this.typedValueCache = new SizedCache(0, 1, null);
    }

    public final void clearCache() {
        synchronized (this) {
            this.typedValueCache.evictAll();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final TypedValue getTypedValue(Resources resources, int resId) {
        TypedValue typedValue;
        synchronized (this) {
            Object cached = this.typedValueCache.get(resId);

            if (cached != null) {
                typedValue = (TypedValue) cached;
            } else {
                typedValue = new TypedValue();
                // The cache key is resId alone, so resources is read only on a miss, and later
                // callers share the same cached object. If getValue throws, nothing is stored.
                resources.getValue(resId, typedValue, true);
                this.typedValueCache.put(resId, typedValue);
            }
        }
        return typedValue;
    }
}
