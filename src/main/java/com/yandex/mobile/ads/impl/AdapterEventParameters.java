/*
 * Builds an event parameter map of the adapter name, the current status and a caller-supplied
 * duration through ParameterMap2.
 */
package com.yandex.mobile.ads.impl;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.impl.AdReport.StatusProvider;

public class AdapterEventParameters implements EventParametersProvider {

    @Nullable
    private final String adapterName;
    @NonNull
    private final StatusProvider statusProvider;

    public AdapterEventParameters(
            @NonNull final StatusProvider statusProvider,
            @Nullable final String adapterName
    ) {
        this.statusProvider = statusProvider;
        this.adapterName = adapterName;
    }

    @NonNull
    public Map<String, Object> getEventParameters(final long duration) {
        final HashMap<String, Object> parameters = new HashMap<>();
        final ParameterMap2 parameterMap2 = new ParameterMap2(parameters);
        parameterMap2.put("adapter", adapterName);
        // The status is read at call time, so each call reflects the provider's current state
        // rather than a stored value.
        parameterMap2.put("status", statusProvider.getStatus());
        parameterMap2.put("duration", duration);
        return parameterMap2.build();
    }
}
