/*
 * Runs an action at most once per guard instance, even when several threads call runOnce at the
 * same time.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class RunOnceGuard {
    private boolean executed = false;
    @NonNull
    private final Object lock = new Object();

    public void runOnce(@NonNull Runnable action) {
        synchronized (lock) {
            if (executed) {
                return;
            }
            // The flag is set before the action runs, so an action that throws is still never
            // retried. Because the action runs outside the lock, a second caller returns at once
            // while the first action may still be running.
            executed = true;
        }
        action.run();
    }
}
