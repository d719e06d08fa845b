/*
 * Supplies extras that describe the mediation adapter in use: the item's name and parameters under
 * "adapter" and "adapter_parameters", plus the entries AdapterInfoMapper derives from the adapter
 * object.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.mediation.base.AdapterInfoMapper;
import com.yandex.mobile.ads.mediation.base.BaseMediatedAdapter;

import java.util.HashMap;
import java.util.Map;

public class MediationParametersProvider implements ExtrasProvider {

    @Nullable
    private final AdapterSource adapterSource;

    @NonNull
    private final AdapterInfoMapper parameterMapper;

    public MediationParametersProvider(@Nullable final AdapterSource adapterSource) {
        this.adapterSource = adapterSource;
        parameterMapper = new AdapterInfoMapper();
    }

    @NonNull
    @Override
    public Map<String, Object> getExtras() {
        final ParameterMap2 parameterMap = new ParameterMap2(new HashMap<String, Object>());

        // Copied to a local so that the null check and the reads below use one reference; with no
        // source, nothing is put into the map before build.
        final AdapterSource adapterSource = this.adapterSource;
        if (adapterSource != null) {
            final Item item = adapterSource.getItem();
            final BaseMediatedAdapter adapter = adapterSource.getMediatedAdapter();

            parameterMap.put("adapter", item.getName());
            parameterMap.put("adapter_parameters", item.getParameters());
            final Map<String, Object> map = parameterMapper.buildInfoMap(adapter);
            // The mapper's result is copied into a new HashMap and added after the two fixed keys.
            parameterMap.putAll(new HashMap<String, Object>(map));
        }

        return parameterMap.build();
    }

}
