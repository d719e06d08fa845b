/*
 * Queue whose poll result is marked Nullable2, so callers must check for null.
 */
package com;

public interface Pollable<T> extends SimpleQueue<T> {
    @Override
    @Nullable2
    T poll();
}
