/*
 * Assembles the report parameter map for an ad request: a fixed adapter name, values read from the
 * AdRequestConfig, the ad type name when present, and then the extra parameters that
 * AdReportDataProvider builds from the tracker's ad request.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

import java.util.HashMap;
import java.util.Map;

public class AdReportParametersProvider {
    
    @NonNull3
    private final AdInteractionTracker adConfig;
    
    @NonNull3
    private final AdRequestConfig<?> adRequest;
    
    @NonNull3
    private final AdReportDataProvider adInfoProvider;
    
    public AdReportParametersProvider(@NonNull3 final AdInteractionTracker adConfig, @NonNull3 final AdRequestConfig<?> adRequest) {
        this.adConfig = adConfig;
        this.adRequest = adRequest;
        adInfoProvider = new AdReportDataProvider();
    }
    
    @NonNull3
    public Map<String, Object> getReportParameters() {
        // Each key is filled from the getter paired with it here, for example block_id from
        // getAdUnitId.
        final ParameterMap2 parameterMap = new ParameterMap2(new HashMap<>());
        parameterMap.put("adapter", "Yandex");
        parameterMap.put("block_id", adRequest.getAdUnitId());
        parameterMap.put("ad_type_format", adRequest.getBlockId());
        parameterMap.put("product_type", adRequest.getTitle());
        parameterMap.put("ad_source", adRequest.getCategory());
        final AdConfig adType = adRequest.getAdType();
        if (adType != null) {
            parameterMap.put("ad_type", adType.getTypeName());
        } else {
            // A null ad type is recorded through markMissing instead of being put.
            parameterMap.markMissing("ad_type");
        }
        parameterMap.putAll(adInfoProvider.getParameters(adConfig.getAdRequest()));
        return parameterMap.build();
    }
}
