/*
 * Scheduler whose workers are each a new NewThreadWorker built from the stored thread factory. The
 * no-argument constructor uses one shared RxThreadFactory.
 */
package com;

import io.reactivex.rxjava3.internal.schedulers.NewThreadWorker;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends SchedulerHandle {
    public static final RxThreadFactory defaultThreadFactory;
    public final ThreadFactory threadFactory;

    static {
        // Priority comes from the rx3.newthread-priority system property, defaults to 5 when
        // absent or unparsable, and is clamped to 1..10, so 20 becomes 10 and 0 becomes 1.
        defaultThreadFactory = new RxThreadFactory("RxNewThreadScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx3.newthread-priority", 5).intValue())));
    }

    public NewThreadScheduler() {
        this(defaultThreadFactory);
    }

    @Override
    public SchedulerHandle.Worker createWorker() {
        return new NewThreadWorker(this.threadFactory);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }
}
