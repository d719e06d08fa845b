/*
 * Returns the LongStateValue that a single static runtime call produces for a long.
 */
package com;

public abstract class LongStateHolderKt {
    public static final LongStateValue createLongState(long value) {
        return androidx.compose.runtime.ufe73.ʻ(value);
    }
}
