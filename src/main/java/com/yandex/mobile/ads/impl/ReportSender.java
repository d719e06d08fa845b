/*
 * Sends ad loading results as AD_LOADING_RESULT events. Success reports carry load statistics from
 * the timer, and error reports carry the error description. Both are then enriched with ad type,
 * block ID and mapped request parameters once a tracker is set, and with listener data once a
 * listener is set.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ReportSender {

    @NonNull
    private final EventDispatcher eventDispatcher;

    @NonNull
    private final LoadStatisticsProvider statisticsProvider;

    /**
     * Optional: until setAdConfiguration is called, reports lack ad type, block ID and request
     * parameters.
     */
    @Nullable
    private AdInteractionTracker adInteractionTracker;

    @Nullable
    private AdTrackingRegistry.AdTrackingListener reportListener;

    @NonNull
    private final RequestParamsMapper paramMapper;

    public ReportSender(@NonNull Context context,
                        @NonNull EventTimer timer) {
        eventDispatcher = EventDispatcher.getInstance(context);
        paramMapper = new RequestParamsMapper();
        statisticsProvider = new LoadStatisticsProvider(timer);
    }

    public void setAdConfiguration(@NonNull AdInteractionTracker adInteractionTracker) {
        this.adInteractionTracker = adInteractionTracker;
    }

    public void setReportListener(@NonNull AdTrackingRegistry.AdTrackingListener reportListener) {
        this.reportListener = reportListener;
    }

    public void reportSuccess() {
        Map<String, Object> report = new HashMap<>();
        report.put("status", "success");
        // Statistics are added after the status, so a "status" key among them would replace it.
        report.putAll(statisticsProvider.getStatistics());
        sendReport(report);
    }

    public void reportError(@NonNull AdError adError) {
        Map<String, Object> report = new HashMap<>();
        report.put("status", "error");
        report.put("failure_reason", adError.getDescription());
        sendReport(report);
    }

    private void sendReport(@NonNull Map<String, Object> report) {
        // Fields are read into locals so the null check and later use see the same value even if a
        // setter runs in between.
        AdInteractionTracker adInteractionTracker = this.adInteractionTracker;
        if (adInteractionTracker != null) {
            report.put("ad_type", adInteractionTracker.getAdType().getTypeName());
            String blockId = adInteractionTracker.getBlockId();
            // "block_id" is included only when the tracker has one.
            if (blockId != null) {
                report.put("block_id", blockId);
            }
            report.putAll(paramMapper.map(adInteractionTracker.getRequestParams()));
        }

        AdTrackingRegistry.AdTrackingListener reportListener = this.reportListener;
        if (reportListener != null) {
            // Listener data is merged last, so its keys override any earlier entry with the same
            // name, including "status".
            report.putAll(reportListener.getReportData());
        }

        AdTrackingRegistry reportData = new AdTrackingRegistry(
                AdTrackingRegistry.EventType.AD_LOADING_RESULT, report);
        eventDispatcher.dispatch(reportData);
    }
}
