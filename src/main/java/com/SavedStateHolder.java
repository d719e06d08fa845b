/*
 * Keeps a mutable state map plus per-key value accessors and nested state providers. putValue
 * writes the map and pushes the value to any accessor for that key. Saving copies each accessor's
 * current value and each provider's Bundle into the map, then packs the map into one Bundle.
 */
package com;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SavedStateHolder {

    public final Map state;
    public final Map providers;
    public final StateRegistry.StateProvider savedStateProvider;
    public final Map stateObservers;
    public final Map restoredStates;

    public SavedStateHolder(Map initialState) {
        Intrinsics.checkNotNullParameter(initialState, "initialState");
        // Copied into a new mutable map, so later writes do not touch the caller's map.
        this.state = MapsKt.toMutableMap(initialState);
        this.providers = new LinkedHashMap();
        this.stateObservers = new LinkedHashMap();
        this.restoredStates = new LinkedHashMap();
        this.savedStateProvider = new StateRegistry.StateProvider() {
            @Override
            public final Bundle saveState() {
                return SavedStateHolder.buildSavedState(SavedStateHolder.this);
            }
        };
    }

    public SavedStateHolder(Map map, int i, DefaultConstructorMarker marker) {
        // Default-argument constructor: when bit 0 of i is set, for example i = 1, map is ignored
        // and an empty initial state is used.
        this((i & 1) != 0 ? MapsKt.emptyMap() : map);
    }

    public final void putValue(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.state.put(key, value);
        // The map is written first. The value is then pushed to any accessor under this key in
        // either accessor map, and an absent entry is skipped.
        ValueAccessor valueAccessor = (ValueAccessor) this.stateObservers.get(key);
        if (valueAccessor != null) {
            valueAccessor.setValue(value);
        }
        ValueAccessor valueAccessor2 = (ValueAccessor) this.restoredStates.get(key);
        if (valueAccessor2 != null) {
            valueAccessor2.setValue(value);
        }
    }

    public final StateRegistry.StateProvider getSavedStateProvider() {
        return this.savedStateProvider;
    }

    public static final Bundle buildSavedState(SavedStateHolder savedStateHolder) {
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(savedStateHolder.restoredStates).entrySet()) {
            String str = (String) entry.getKey();
            savedStateHolder.putValue(str, ((ValueAccessor) entry.getValue()).getValue());
        }
        // Providers run after accessors, so when both use one key the provider's Bundle is the
        // value that gets saved.
        for (Map.Entry entry2 : (Set<Map.Entry>) MapsKt.toMap(savedStateHolder.providers).entrySet()) {
            String str2 = (String) entry2.getKey();
            savedStateHolder.putValue(str2, ((StateRegistry.StateProvider) entry2.getValue()).saveState());
        }
        Map map = savedStateHolder.state;
        Pair[] pairs;
        // An empty state gives zero pairs and so an empty Bundle.
        if (map.isEmpty()) {
            pairs = new Pair[0];
        } else {
            Collection collection = new ArrayList<>(map.size());
            for (Map.Entry entry3 : (Set<Map.Entry>) map.entrySet()) {
                collection.add(Tuples.pair((String) entry3.getKey(), entry3.getValue()));
            }
            pairs = (Pair[]) collection.toArray(new Pair[0]);
        }
        Bundle bundle = Bundles.bundleOf(Arrays.copyOf(pairs, pairs.length));
        StateBundleWriter.wrap(bundle);
        return bundle;
    }
}
