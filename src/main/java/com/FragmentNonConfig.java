/*
 * Holds the state to keep across a configuration change: a collection of fragments, view model
 * stores keyed by string, and child configurations keyed by string. Each child is itself a
 * FragmentNonConfig, so the instances form a tree. Every part may be null, and the class never
 * changes any of them after construction.
 */
package com;

import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Map;

@Deprecated
public class FragmentNonConfig {
    @Nullable2
    private final Collection<Fragment> fragments;
    @Nullable2
    private final Map<String, ViewModelStore> viewModelStores;
    @Nullable2
    private final Map<String, FragmentNonConfig> childNonConfigs;

    /**
     * The argument order, children before stores, differs from the field order, so callers must
     * not swap the two maps.
     */
    public FragmentNonConfig(@Nullable2 Collection<Fragment> fragments,
            @Nullable2 Map<String, FragmentNonConfig> childNonConfigs,
            @Nullable2 Map<String, ViewModelStore> viewModelStores) {
        this.fragments = fragments;
        this.childNonConfigs = childNonConfigs;
        this.viewModelStores = viewModelStores;
    }

    @Nullable2
    public Collection<Fragment> getFragments() {
        return fragments;
    }

    @Nullable2
    public Map<String, FragmentNonConfig> getChildNonConfigs() {
        return childNonConfigs;
    }

    /**
     * A null collection counts as containing nothing. Otherwise the result depends on the
     * collection's own contains test.
     */
    public boolean containsFragment(Fragment fragment) {
        Collection<Fragment> collection = fragments;
        if (collection == null) {
            return false;
        }
        return collection.contains(fragment);
    }

    @Nullable2
    public Map<String, ViewModelStore> getViewModelStores() {
        return viewModelStores;
    }
}
