/*
 * Wraps a Callback2 in a CallbackWrapper and chains it after the given Modifier.
 */
package com;

import androidx.compose.ui.Modifier;

public abstract class ModifierHelper {
    public static final Modifier withHandler(final Modifier modifier, Callback2 callback2) {
        return modifier.then(new CallbackWrapper(callback2));
    }
}
