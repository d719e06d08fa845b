/*
 * Extends ConfigHolder so that every update of request parameters also saves the new report data
 * to a ReportStorage, keyed by this tracker's identifier. The short constructor builds the default
 * collaborators: a reporter factory, a session time provider, and a ComponentFactory2 wired with
 * the service locator's main and shared services and with component storage looked up by the
 * provider's component key. The same ReportStorage instance goes both into that factory's
 * ReportSender and into this class for saving.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class SessionTracker extends ConfigHolder {

    private final String identifier;
    private final ReportStorage reportStorage;

    public SessionTracker(@NonNull3 Context context,
                          @NonNull3 IdentifierProvider identifierProvider,
                          @NonNull3 ReportRequest.ReportRequestParams reportRequestParams,
                          @NonNull3 ReportStorage reportStorage,
                          @NonNull3 ReportState reportState, @NonNull3 BaseFactory baseFactory) {
        this(
                context, identifierProvider, new ConfigHolder.ReporterFactory(), new SessionTimeProvider(),
                new ComponentFactory2(
                        context,
                        identifierProvider,
                        reportRequestParams,
                        baseFactory,
                        reportState,
                        new ReportSender(reportStorage),
                        ServiceLocator.getInstance().getServiceHolder().getMainService(),
                        CollectionUtils.getComponentStorage(context, identifierProvider.getComponentKey()),
                        ServiceLocator.getInstance().getSharedService()),
                reportStorage);
    }

    @VisibleForTesting
    public SessionTracker(
            @NonNull3 Context context,
            @NonNull3 IdentifierProvider identifierProvider,
            @NonNull3 ConfigHolder.ReporterFactory reporterFactory,
            @NonNull3 SessionTimeProvider timeProvider,
            @NonNull3 ComponentFactory2 componentFactory,
            @NonNull3 ReportStorage reportStorage) {
        super(context, identifierProvider, reporterFactory, timeProvider, componentFactory);
        // The identifier is read once here and used as the storage key for every later save, so
        // later changes in the provider are not picked up.
        identifier = identifierProvider.getIdentifier();
        this.reportStorage = reportStorage;
    }

    /**
     * The parent applies the new params first, then their reportData is stored under the
     * identifier; being synchronized, the update and the save form one step with respect to other
     * synchronized calls on this instance.
     */
    @Override
    public synchronized void updateRequestParams(@NonNull3 ReportRequest.ReportRequestParams reportRequestParams) {
        super.updateRequestParams(reportRequestParams);
        reportStorage.save(identifier, reportRequestParams.reportData);
    }
}
