/*
 * Turns the held AdRequestConfig into a new string-keyed parameter map on each call. Four values
 * are always copied, and server_log_id is passed through putIfNotNull with the client id.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AdParametersMapper implements ParametersProvider {

    @NonNull
    private final AdRequestConfig adRequestConfig;

    public AdParametersMapper(@NonNull final AdRequestConfig adRequestConfig) {
        this.adRequestConfig = adRequestConfig;
    }

    @NonNull
    @Override
    public Map<String, Object> getParameters() {
        ParameterMap2 result = new ParameterMap2(new HashMap<String, Object>());

        result.put("ad_source", adRequestConfig.getCategory());
        result.put("ad_type_format", adRequestConfig.getBlockId());
        result.put("block_id", adRequestConfig.getAdUnitId());
        result.put("product_type", adRequestConfig.getTitle());
        result.putIfNotNull("server_log_id", adRequestConfig.getClientId());

        return result.toMap();
    }
}
