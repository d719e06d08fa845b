/*
 * Provides a Stoppable that always reports itself active and whose shutdown does nothing.
 */
package com;

public final class DefaultLifecycle implements Stoppable {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void shutdown() {
    }
}
