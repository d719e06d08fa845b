/*
 * Turns a crash result and its module into a report ready to send, with settings for the crash
 * taken from ReportSettingsProvider.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class ReportRequestFactory {

    @NonNull3
    private final ReportSettingsProvider reportSettings;

    public ReportRequestFactory() {
        this(new ReportSettingsProvider());
    }

    @VisibleForTesting
    public ReportRequestFactory(@NonNull3 final ReportSettingsProvider reportSettingsDescriptor) {
        this.reportSettings = reportSettingsDescriptor;
    }

    public ReportSender3.ReportToSend buildReportRequest(
            @NonNull3 CrashResult result,
            @NonNull3 ModuleInfo moduleInfo
    ) {
        // The crash report combines the crash data, settings chosen for this result and a
        // secondary client obtained from the module configuration's API key.
        EventReport reportRequest = EventReports.createCrashReport(
                result.data,
                reportSettings.getSettings(result),
                ClientFactory.getSecondaryClient(moduleInfo.getConfiguration().getApiKey())
        );
        reportRequest.setEnvironment(moduleInfo.getEnvironment());
        // Copies the report's trimmed fields onto the outgoing request and marks it as a crash.
        ReportSender3.ReportToSend outRequest = new ReportSender3.ReportToSend(reportRequest, moduleInfo).setTrimmedFields(reportRequest.getTrimmedFields()).setCrash(true);
        return outRequest;
    }
}
