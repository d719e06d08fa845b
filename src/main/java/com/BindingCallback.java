/*
 * Provides hooks that a subclass can override to veto view updates and to react when a data
 * binding is bound or unbound. Every default is permissive or does nothing.
 */
package com;

import androidx.databinding.ViewDataBinding;

/**
 * Callback for binding events of a {@link ViewDataBinding}.
 *
 */
public abstract class BindingCallback<T extends ViewDataBinding> {

    /**
     * Return true from this method if the view should be updated. Defaults to true.
     */
    public boolean shouldUpdate(T binding) {
        return true;
    }

    /**
     * Called when a view is bound.
     */
    public void onBind(T binding) {
    }

    /**
     * Called when a view is unbound.
     */
    public void onUnbind(T binding) {
    }
}
