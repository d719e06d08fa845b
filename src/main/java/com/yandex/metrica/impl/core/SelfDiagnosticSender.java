/*
 * Sends diagnostic events under a self-diagnostic reporter type derived from the counter's own
 * type, attaching an environment built for the same api key. The type is fixed once in the
 * constructor, and report does nothing when it is null.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.CounterConfiguration;

public class SelfDiagnosticSender {

    @NonNull3
    private final Context context;

    @Nullable2
    private final CounterConfiguration.ReporterType selfDiagnosticType;

    @NonNull3
    private final DiagnosticReporter reporter;

    @NonNull3
    private final String apiKey;

    public SelfDiagnosticSender(@NonNull3 final String apiKey,
                         @NonNull3 final Context context,
                         @NonNull3 final CounterConfiguration.ReporterType counterReportType,
                         @NonNull3 final DiagnosticReporter reporter) {
        this.apiKey = apiKey;
        this.context = context;
        CounterConfiguration.ReporterType selfDiagnosticType;
        // MANUAL maps to SELF_DIAGNOSTIC_MANUAL and MAIN to SELF_DIAGNOSTIC_MAIN; every other type
        // leaves the field null, which turns report into a no-op.
        switch (counterReportType) {
            case MANUAL:
                selfDiagnosticType = CounterConfiguration.ReporterType.SELF_DIAGNOSTIC_MANUAL;
                break;
            case MAIN:
                selfDiagnosticType = CounterConfiguration.ReporterType.SELF_DIAGNOSTIC_MAIN;
                break;
            default:
                selfDiagnosticType = null;
        }
        this.selfDiagnosticType = selfDiagnosticType;
        this.reporter = reporter;
    }

    public void report(@NonNull3 final ReportEvent event) {
        if (this.selfDiagnosticType != null) {
            try {
                // A new configuration and setup are built on every call, so each event carries the
                // environment as it is at that moment; no exception from this block reaches the
                // caller.
                CounterConfiguration counterConfiguration = new CounterConfiguration(apiKey);
                counterConfiguration.setReporterType(this.selfDiagnosticType);
                final CounterReportSetup counterReportSetup = new CounterReportSetup(
                        new ContextProvider(context, null), counterConfiguration, null);
                ReportEvent diagnosticReportEvent = event.withEnvironment(counterReportSetup.getEnvironment());
                this.reporter.report(diagnosticReportEvent);
            } catch (Throwable ignored) {
                // Self-diagnostic reporting failures are ignored.
            }
        }
    }
}
