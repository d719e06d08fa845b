/*
 * Keeps view models by string key. A model is released when another replaces it, and all of them
 * are released on clear.
 */
package com;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ViewModelStore {

    private final HashMap<String, BaseViewModel> map = new HashMap<>();

    /**
     * Returns the {@link BaseViewModel} mapped by {@code key}.
     */
    public final BaseViewModel get(String key) {
        return map.get(key);
    }

    public Set<String> keys() {
        // Returns a copy, so callers may iterate it while the store changes.
        return new HashSet<>(map.keySet());
    }

    /**
     * Puts a {@link BaseViewModel} mapped by {@code key} and calls {@link BaseViewModel#onCleared}
     * on the one previously mapped by that key.
     */
    public final void put(String key, BaseViewModel viewModel) {
        BaseViewModel oldViewModel = map.put(key, viewModel);
        // Putting the same instance again under its key still calls onCleared on it, because
        // map.put returns that instance.
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    public final void clear() {
        for (BaseViewModel vm : map.values()) {
            vm.clear();
        }
        map.clear();
    }
}
