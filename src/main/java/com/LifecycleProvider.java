/*
 * Supplies a non-null Lifecycle through its single getLifecycle method.
 */
package com;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {
    @NonNull3
    Lifecycle getLifecycle();
}
