/*
 * Copies settings from the dispatcher's current request params into storage whenever an event
 * arrives. The sessions auto-tracking value goes to ReportStorage, and a flag in FlagStorage is
 * derived from the location tracking and native crash reporting values.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public class ReportSettingsHandler extends BaseEventHandler {

    private final ReportStorage storage;
    @NonNull3
    private final FlagStorage flagStorage;

    public ReportSettingsHandler(@NonNull3 final Processor processor,
                                 @NonNull3 final ReportStorage reportStorage,
                                 @NonNull3 final FlagStorage flagStorage) {
        super(processor);
        storage = reportStorage;
        this.flagStorage = flagStorage;
    }

    @Override
    public boolean onEvent(@NonNull3 final ReportEvent event,
                           @NonNull3 final ReportDispatcher dispatcher) {
        ReportRequest.ReportRequestParams params = dispatcher.getReportSender().getParams();
        storage.saveSessionsAutoTracking(params.sessionsAutoTracking);
        updateFlags(params.locationTracking, params.nativeCrashReporting);
        // Always returns false after saving.
        return false;
    }

    private void updateFlags(@Nullable2 final Boolean locationTracking,
                             @Nullable2 final Boolean nativeCrashReporting) {
        // The first branch sets the flag true. Otherwise a true location tracking value sets it
        // false, and any other combination leaves the stored flag unchanged.
        if (BoolChecks.isUnset(locationTracking) || (locationTracking == null && BoolChecks.isUnset(nativeCrashReporting))) {
            flagStorage.setFlag(true);
        } else if (BoolChecks.isTrue(locationTracking)) {
            flagStorage.setFlag(false);
        }
    }
}
