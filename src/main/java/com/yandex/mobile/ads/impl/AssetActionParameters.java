/*
 * Builds tracking parameters for an action on a named asset: asset_name and action_type, merged
 * with a parent's parameters when a parent is given.
 */
package com.yandex.mobile.ads.impl;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.impl.AdReport.AdTrackingListener;

public class AssetActionParameters implements AdTrackingListener {

    @NonNull
    private final String assetName;
    @NonNull
    private final String actionType;
    @Nullable
    private final AdTrackingListener parentParameters;

    public AssetActionParameters(
            @NonNull final String assetName,
            @NonNull final String actionType,
            @Nullable final AdTrackingListener parentParameters
    ) {
        this.assetName = assetName;
        this.actionType = actionType;
        this.parentParameters = parentParameters;
    }

    @NonNull
    @Override
    public Map<String, Object> getParameters() {
        // A new map is built on every call, so callers may modify the result freely.
        final HashMap<String, Object> parameters = new HashMap<>();

        parameters.put("asset_name", assetName);
        parameters.put("action_type", actionType);

        if (parentParameters != null) {
            // Parent entries are added last, so a parent key named asset_name or action_type
            // overrides this object's value.
            parameters.putAll(parentParameters.getParameters());
        }

        return parameters;
    }

}
