/*
 * Walks a list of adapter configs in order and returns, on each loadNext call, the next config
 * that produces an adapter instance, wrapped in a MediationAdapterHolder. The position persists
 * across calls, so each config is tried at most once. Configs whose load returns null are skipped.
 * null is returned once the list is exhausted.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.mediation.base.BaseMediatedAdapter;

import java.util.List;

public class AdapterLoader<T extends BaseMediatedAdapter> {

    @NonNull
    private final List<Item> adapterConfigs;

    @NonNull
    private final MediationDataFactory mediationDataFactory;

    @NonNull
    private final AdapterInstanceLoader<T> adapterLoader;

    /**
     * The next config to try; it only grows, so the loader cannot be rewound.
     */
    private int index;

    public AdapterLoader(@NonNull final List<Item> adapterConfigs,
                         @NonNull final MediationDataFactory mediationDataFactory,
                         @NonNull final AdapterEnvironment environment) {
        this.adapterConfigs = adapterConfigs;
        this.mediationDataFactory = mediationDataFactory;
        this.adapterLoader = new AdapterInstanceLoader<>(environment);
    }

    @Nullable
    public MediationAdapterHolder<T> loadNext(@NonNull final Context context,
                                              @NonNull final Class<T> adapterClass) {

        MediationAdapterHolder<T> holder = null;

        while (holder == null && index < adapterConfigs.size()) {
            // The index is advanced before loading, so a config that fails is never retried on a
            // later call.
            final Item item = adapterConfigs.get(index++);

            final T adapter = adapterLoader.load(context, item, adapterClass);
            if (adapter == null) {
                continue;
            }

            // The holder bundles the adapter with the config that produced it and the shared data
            // factory.
            holder = new MediationAdapterHolder<>(adapter, item, mediationDataFactory);
        }

        return holder;
    }
}
