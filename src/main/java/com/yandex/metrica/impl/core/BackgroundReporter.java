/*
 * Reporter for background sessions. It keeps its options in a NamedStorage called "background" on
 * the underlying reporter, and uses a BACKGROUND session config whose timeout is set to 3600
 * through SessionConfigBuilder.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;

public class BackgroundReporter extends AbstractReporter {

    public BackgroundReporter(@NonNull ConfigHolder reporter, @NonNull TimeProvider timeProvider) {
        this(reporter, timeProvider,
                new NamedStorage(reporter.getReporter(), "background"), ErrorSinkProvider.getDefault(), new SystemClock2()
        );
    }

    @VisibleForTesting
    public BackgroundReporter(@NonNull ConfigHolder reporter, @NonNull TimeProvider timeProvider,
                              @NonNull NamedStorage options, @NonNull ErrorSink errorSink, @NonNull SystemClock2 clock) {
        super(reporter, timeProvider, options, SessionConfigBuilder.forType(ReporterType.BACKGROUND)
                .withTimeout(3600).build(), errorSink, clock);
    }
}
