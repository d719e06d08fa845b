/*
 * Records start, resume and stop moments as milliseconds elapsed since the timer was created. The
 * constructor stores the clock's current time once in interval. Each mark method asks
 * TimeConverter for the time elapsed since that reference and overwrites any earlier mark.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("FieldCanBeLocal")
class ElapsedTimer {

    private final long interval;
    private long startTime;
    private long resumeTime;
    private long stopTime;

    @NonNull3
    private final TimeConverter clock;

    public ElapsedTimer() {
        this(
                new SystemClock2(),
                new TimeConverter()
        );
    }

    @VisibleForTesting
    public ElapsedTimer(@NonNull3 Clock2 clock,
                        @NonNull3 TimeConverter converter) {
        // The clock is read only here. Later measurements go through the converter, so the
        // injected clock affects only the reference point.
        this.interval = clock.currentTimeMillis();
        this.clock = converter;
    }

    public void markStart() {
        this.startTime = clock.elapsedSince(interval, TimeUnit.MILLISECONDS);
    }

    public void markResume() {
        this.resumeTime = clock.elapsedSince(interval, TimeUnit.MILLISECONDS);
    }

    public void markStop() {
        this.stopTime = clock.elapsedSince(interval, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns 0 until markStart is called, and likewise for the resume and stop getters.
     */
    public long getStartTime() {
        return this.startTime;
    }

    public long getResumeTime() {
        return this.resumeTime;
    }

    public long getStopTime() {
        return this.stopTime;
    }
}
