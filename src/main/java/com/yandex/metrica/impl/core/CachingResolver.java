/*
 * Wraps a Resolver with a per-type cache kept in the storage's StorageLimits, so later lookups of
 * a key read the cached entry instead of resolving it again.
 */
package com.yandex.metrica.impl.core;

import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

class CachingResolver {

    @NonNull3
    private final Resolver resolver;
    @NonNull3
    private final StorageLimits limits;
    private final int type;

    public CachingResolver(@NonNull3 final BoundedStorage<?> storage,
                           final int type) {
        this(storage, type, new Resolver(storage.getResolverConfig()));
    }

    @VisibleForTesting
    public CachingResolver(@NonNull3 final BoundedStorage<?> storage,
                           final int type,
                           @NonNull3 final Resolver resolver) {
        this.type = type;
        this.resolver = resolver;
        this.limits = storage.getLimits();
    }

    @Nullable2
    public ResolvedData.Entry resolve(@Nullable2 final String key) {
        ResolvedData.Entry result = null;
        // A null key returns null without touching the cache or the resolver.
        if (key != null) {
            final Pair<Boolean, ResolvedData.Entry> pair = limits.get(type, key);
            // A non-null pair means the key was looked up before, and its second value is returned
            // even when that value is null.
            if (pair != null) {
                result = pair.second;
            } else {
                result = resolver.resolve(key);
                // Stores the outcome with a flag telling whether an entry was found, so a null
                // result is recorded too, with the flag false.
                limits.put(type, key, result != null, result);
            }
        }
        return result;
    }
}
