/*
 * Builds report data with a fixed "v2" string, the block id, the ad type and optional extras.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.NullAllowed;

import java.util.Map;

public class RequestFactory {

    @NonNull
    public ReportData createRequest(
        @NonNull String blockId,
        @NonNull String adType,
        @NullAllowed Map<String, String> data
    ) {
        final ReportData.Builder requestBuilder;

        requestBuilder = new ReportData.Builder(
            "v2",
            blockId,
            adType
        ).setExtras(data);

        // Extras may be null; the second constructor argument is always null here.
        return new ReportData(requestBuilder, null);
    }
}
