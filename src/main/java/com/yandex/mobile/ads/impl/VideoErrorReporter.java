/*
 * Reports video player errors as analytics events. Each call gathers the ad's report parameters,
 * adds the error message and dispatches a VIDEO_AD_PLAYER_ERROR event through the dispatcher
 * obtained from the context.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class VideoErrorReporter {

    @NonNull
    private final AdReportParametersProvider reportParametersProvider;

    @NonNull
    private final EventDispatcher eventReporter;

    public VideoErrorReporter(
            @NonNull Context context,
            @NonNull AdInteractionTracker adInteractionTracker,
            @NonNull AdRequestConfig adRequestConfig
    ) {
        eventReporter = EventDispatcher.getInstance(context);
        reportParametersProvider = new AdReportParametersProvider(adInteractionTracker, adRequestConfig);
    }

    public void reportError(@Nullable String errorMessage) {
        // Parameters are fetched fresh on every call, so each report reflects the tracker's and
        // request config's state at that moment.
        Map<String, Object> reportParameters = reportParametersProvider.getReportParameters();
        ParameterMap reportData = new ParameterMap(reportParameters);
        // The message may be null and is added as given under "error_message".
        reportData.put("error_message", errorMessage);

        AdTrackingRegistry report = new AdTrackingRegistry(AdTrackingRegistry.EventType.VIDEO_AD_PLAYER_ERROR, reportData.toMap());
        eventReporter.dispatch(report);
    }
}
