/*
 * Creates the reporter variants: a SessionTracker for the main reporter, a ManualReporter of the
 * MANUAL counter type, and a ReporterImpl built from a component spec. The first two take their
 * startup state and a StartupStateProvider from the same StartupController, so both are built from
 * that controller's startup state.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.metrica.CounterConfiguration;

public class ReporterFactory implements ExtendedComponentFactory, ReporterProvider<ConfigHolder> {

    @NonNull
    @Override
    public ConfigHolder createReporter(@NonNull Context context,
                                       @NonNull IdentifierProvider identifiers,
                                       @NonNull ReportRequest.ReportRequestParams startupParams,
                                       @NonNull StartupController startupObserver) {
        return new SessionTracker(context, identifiers, startupParams,
                ServiceLocator.getInstance().getReportProcessor(),
                startupObserver.getStartupState(), new StartupStateProvider(startupObserver)
        );
    }

    @NonNull
    @Override
    public ManualReporter createManualReporter(@NonNull Context context,
                                               @NonNull IdentifierProvider identifiers,
                                               @NonNull ReportRequest.ReportRequestParams startupParams,
                                               @NonNull StartupController startupObserver) {
        return new ManualReporter(context, identifiers, startupParams,
                startupObserver.getStartupState(), new StartupStateProvider(startupObserver),
                CounterConfiguration.b.MANUAL
        );
    }

    /**
     * Builds an IdentifierProvider from the config's API key and package name. It passes that, the
     * startup request and this factory wrapped in DrawableBitmaps to the component factory, then
     * wraps the resulting spec in a ReporterImpl.
     */
    @NonNull
    @Override
    public EventCallback create(@NonNull Context context,
                                @NonNull ReporterComponentFactory factory,
                                @NonNull ReporterConfig config,
                                @NonNull ReportRequest startupParams) {
        ReporterSpec spec = factory.build(new IdentifierProvider(config.getApiKey(),
                config.getPackageName()), startupParams, new DrawableBitmaps<>(this));
        return new ReporterImpl(context, spec);
    }
}
