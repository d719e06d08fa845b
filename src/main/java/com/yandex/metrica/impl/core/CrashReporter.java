/*
 * Reporter for crash events, built on BaseReporter. The production constructor creates a
 * CounterReportSetup with a CRASH-type CounterConfiguration and the config's user profile id, and
 * takes its scheduler from the AppComponents singleton. Each crash event is first turned into a
 * report by CrashReportFactory and written by ReportFileWriter, then passed to the base report
 * method. The error environment from an InternalConfig is forwarded to the base through
 * reportErrorEnvironment.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.InternalConfig;

public class CrashReporter extends BaseReporter {
    @NonNull3
    private final ReportFileWriter errorStore;

    @NonNull3
    private final CrashReportFactory eventFactory;

    public CrashReporter(@NonNull3 Context context, @NonNull3 ContextProvider contextProvider,
                         @NonNull3 InternalConfig config,
                         @NonNull3 ReporterStorage storage) {
        this(
                context,
                storage,
                new CounterReportSetup(
                        contextProvider,
                        new CounterConfiguration(
                                config,
                                CounterConfiguration.ReporterType.CRASH
                        ),
                        config.userProfileID
                ),
                new ContextHelper(context),
                new ReportFileWriter(context),
                new CrashReportFactory(),
                AppComponents.getInstance().getScheduler()
        );
    }

    @VisibleForTesting
    public CrashReporter(@NonNull3 Context context,
                         @NonNull3 ReporterStorage storage,
                         @NonNull3 CounterReportSetup reportSetup,
                         @NonNull3 ContextHelper contextHelper,
                         @NonNull3 ReportFileWriter errorStore,
                         @NonNull3 CrashReportFactory eventFactory,
                         @NonNull3 Scheduler scheduler) {
        super(
                context,
                storage,
                reportSetup,
                contextHelper,
                scheduler
        );
        this.errorStore = errorStore;
        this.eventFactory = eventFactory;
    }

    @Override
    public void handleEvent(@NonNull3 final CrashEvent errorEvent) {
        // The file write comes first, so a throw from report leaves the written copy in place.
        errorStore.writeReport(eventFactory.create(errorEvent, reportSetup));
        report(errorEvent);
    }

    public void reportErrorEnvironment(@NonNull3 InternalConfig configuration) {
        // Only the config's errorEnvironment field is used.
        updateErrorEnvironment(configuration.errorEnvironment);
    }
}
