/*
 * Tracks disposal with one volatile flag that both cancel and dispose set and isDisposed reads.
 */
package com;

public final class DisposableFlag extends BaseDisposable {
    public volatile boolean disposed;

    @Override
    public void cancel() {
        disposed = true;
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
