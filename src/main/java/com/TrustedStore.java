/*
 * load and store are both annotated for worker threads, and store accepts null as well as data.
 */
package com;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * Loads and stores a single {@link androidx.browser.trusted.u2bf} value.
 */
public interface TrustedStore {
    /**
     * Returns the stored data, or null.
     */
    @WorkerThread
    @Nullable
    androidx.browser.trusted.u2bf load();

    @WorkerThread
    void store(@Nullable androidx.browser.trusted.u2bf data);
}
