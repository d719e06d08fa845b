/*
 * Decides whether a new scan attempt is allowed by handing SessionTimeProvider.check the last scan
 * time from ScanStore and the new timestamp. Subclasses only supply scanName, which is built into
 * the description string passed along with the times.
 */
package com.yandex.metrica.impl.core;

import com.ck0;

public abstract class ScanAttemptLimiter<T> implements Throttle<T> {

    @ck0
    private final ScanStore store;
    @ck0
    private final SessionTimeProvider checker;

    public ScanAttemptLimiter(@ck0 ScanStore store, @ck0 SessionTimeProvider checker) {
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

    @ck0
    public abstract String scanName();
}
