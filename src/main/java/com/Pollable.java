/*
 * Queue whose poll result is marked Nullable, so callers must check for null.
 */
package com;
import androidx.annotation.Nullable;

public interface Pollable<T> extends SimpleQueue<T> {
    @Override
    @Nullable
    T poll();
}
