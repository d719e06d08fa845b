/*
 * Reports a tag for a given id at most once per interval. It remembers when each id was last
 * reported in a SocketTimeStore built over the given StringStorage, and reads the current time
 * from the clock.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

class ReportDispatcher2 {
    private final String tag;
    @NonNull3
    private final SessionTimeProvider throttler;
    @NonNull3
    private final Clock2 timeProvider;
    @NonNull3
    private final SocketTimeStore storage;

    @VisibleForTesting
    public ReportDispatcher2(@NonNull3 String tag,
                             @NonNull3 SessionTimeProvider socketTimeThrottler,
                             @NonNull3 Clock2 clock2,
                             @NonNull3 SocketTimeStore sockerTimeStorage) {
        this.tag = tag;
        this.throttler = socketTimeThrottler;
        this.timeProvider = clock2;
        this.storage = sockerTimeStorage;
    }

    public ReportDispatcher2(String tag, @NonNull3 StringStorage storage) {
        this(
                tag,
                new SessionTimeProvider(),
                new SystemClock2(),
                new SocketTimeStore(storage)
        );
    }

    public void sendReport(@NonNull3 StatReporter reporter, int baseId, @NonNull3 ReportSettings args) {
        // Entries are pruned against the same interval before the throttle check reads this id's
        // last report time.
        storage.removeExpired(args.interval);
        // The stored time is written only after a report, so calls that are skipped do not push
        // the next allowed report further back.
        if (throttler.shouldReport(storage.getLong(baseId), args.interval, "report " + tag)) {
            reporter.report(tag, baseId);
            storage.putLong(baseId, timeProvider.currentTimeMillis());
        }
    }
}
