/*
 * Lifecycle owner that also hands out an OnBackPressedDispatcher for registering back-press
 * callbacks.
 */
package com;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface BackPressedOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
