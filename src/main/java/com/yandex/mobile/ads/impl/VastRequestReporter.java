/*
 * Builds report records for VAST requests and responses; both kinds carry the page and impression
 * ids taken from the VmapRequestInfo given at construction, and a response record may also carry a
 * result code.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.video.VastRequestConfiguration;
import com.yandex.mobile.ads.video.models.vmap.VmapRequestInfo;

import java.util.HashMap;
import java.util.Map;

public class VastRequestReporter implements ResultFactory {

    @NonNull3
    private final VmapRequestInfo vmapConfig;

    public VastRequestReporter(@NonNull3 final VmapRequestInfo vmapConfig) {
        this.vmapConfig = vmapConfig;
    }

    @Override
    public AdTrackingRegistry createRequest(@NonNull3 final Object adRequest) {
        return new AdTrackingRegistry(
                AdTrackingRegistry.ReportType.VAST_REQUEST,
                createReportData((VastRequestConfiguration) adRequest)
        );
    }

    @Override
    public AdTrackingRegistry createResponse(@Nullable2 final NetworkResponse2 networkResponse,
                                             final int adverts,
                                             @NonNull3 final Object adRequest) {
        final VastRequestConfiguration request = (VastRequestConfiguration) adRequest;
        final Map<String, Object> parameters = createParametersForResponse(request);
        // A value of -1 leaves out the code key, so the response map then holds only page_id and
        // imp_id.
        if (adverts != -1) {
            parameters.put("code", adverts);
        }
        return new AdTrackingRegistry(AdTrackingRegistry.ReportType.VAST_RESPONSE, parameters);
    }

    @NonNull3
    private Map<String, Object> createReportData(@NonNull3 final VastRequestConfiguration request) {
        return createParametersForResponse(request);
    }

    @NonNull3
    private Map<String, Object> createParametersForResponse(
            @SuppressWarnings("unused") @NonNull3 final VastRequestConfiguration request) {
        final Map<String, Object> parameters = new HashMap<>();
        final String impressionId = vmapConfig.getImpressionId();
        final String pageId = vmapConfig.getPageId();
        // TextUtils.isEmpty is true for both null and an empty string, so either case is stored as
        // the literal text "null"; a fresh map is built on every call.
        parameters.put("page_id", TextUtils.isEmpty(pageId) ? "null" : pageId);
        parameters.put("imp_id", TextUtils.isEmpty(impressionId) ? "null" : impressionId);
        return parameters;
    }
}
