/*
 * Decides whether a new scan attempt is allowed by handing SessionTimeProvider.check the last scan
 * time from ScanStore and the new timestamp. Subclasses only supply scanName, which is built into
 * the description string passed along with the times.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public abstract class ScanAttemptLimiter<T> implements Throttle<T> {

    @NonNull
    private final ScanStore store;
    @NonNull
    private final SessionTimeProvider checker;

    public ScanAttemptLimiter(@NonNull ScanStore store, @NonNull SessionTimeProvider checker) {
        this.store = store;
        this.checker = checker;
    }

    public boolean allowAttempt(long timestamp) {
        return checker.check(
                store.getLastScan(),
                timestamp,
                "last " + scanName() + " scan attempt"
        );
    }

    @NonNull
    public abstract String scanName();
}
