/*
 * Runs the inherited execute() on the executor, once right away and, when configured, once more
 * after a delay. onPrepare builds and hands over a Report only when location is allowed and the
 * request URL is valid.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.concurrent.TimeUnit;

public class DelayedTask<C extends ConfigHolder>
        extends BaseTask<C> {

    private final Executor executor;
    /**
     * The same runnable is used for both the immediate run and the delayed one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            execute();
        }
    };

    public DelayedTask(@NonNull3 C configHolder,
                       @NonNull3 Controller controller,
                       @NonNull3 Executor executor) {
        super(configHolder, controller);
        this.executor = executor;
    }

    @Override
    public void start() {
        executor.execute(runnable);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        final ReportRequest3 reportRequest = getConfigHolder().getReportRequest();
        if (reportRequest.isLocationAllowed() && StringUtils.isValid(reportRequest.getUrl())) {
            Report report;
            try {
                report = Report.getInstance().create(getConfigHolder());
            } catch (Throwable ignored) {
                return;
            }
            handle(report);
        }
    }

    public void tryStart() {
        // The immediate run and the delayed one are both queued only while started is false, and
        // that check is made under the inherited lock.
        synchronized (lock) {
            if (!started) {
                start();
                scheduleDelayed();
            }
        }
    }

    @VisibleForTesting
    public void scheduleDelayed() {
        // The retry count from the report request is used as a delay in seconds. Zero or less
        // schedules nothing, and 5 becomes a 5000 ms delay.
        long everyNumSeconds = getConfigHolder().getReportRequest().getMaxRetries();
        if (everyNumSeconds > 0) {
            long timeout = TimeUnit.SECONDS.toMillis(everyNumSeconds);
            Runnable command = runnable;
            executor.schedule(command, timeout);
        }
    }
}
