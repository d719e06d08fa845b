/*
 * Forwards error messages with an optional throwable to an ErrorSink, but only while the config's
 * enabled flag is set; a small factory creates instances.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ErrorReporter {

    @NonNull
    private final ErrorReporterConfig config;

    @NonNull
    private final ErrorSink reporter;

    public ErrorReporter(@NonNull final ErrorReporterConfig config) {
        // The one-argument constructor uses the default sink from ErrorSinkProvider.
        this(config, ErrorSinkProvider.getDefault());
    }

    @VisibleForTesting
    public ErrorReporter(@NonNull final ErrorReporterConfig config, @NonNull ErrorSink reporter) {
        this.config = config;
        this.reporter = reporter;
    }

    /**
     * Messages logged while the flag is off are dropped, not queued.
     */
    public void logError(@NonNull String message, @Nullable Throwable error) {
        if (config.enabled) {
            reporter.reportError(message, error);
        }
    }

    public static class ErrorReporterFactory {

        @NonNull
        public ErrorReporter create(@NonNull final ErrorReporterConfig config) {
            return new ErrorReporter(config);
        }
    }
}
