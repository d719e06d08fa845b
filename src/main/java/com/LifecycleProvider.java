/*
 * Supplies a non-null Lifecycle through its single getLifecycle method.
 */
package com;

import androidx.lifecycle.Lifecycle;
import androidx.annotation.NonNull;

public interface LifecycleProvider {
    @NonNull
    Lifecycle getLifecycle();
}
