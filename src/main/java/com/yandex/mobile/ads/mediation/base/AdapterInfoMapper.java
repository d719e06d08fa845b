/*
 * Flattens an adapter's MediatedAdapterInfo into a string map under three fixed keys. A null field
 * is written as the literal text "null", so every key that is reached has a non-null value. For
 * example, version "1.12.0", name "mytarget" and a null SDK version give three entries, the last
 * one "null".
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AdapterInfoMapper {

    private static final String INFO_ADAPTER_VERSION = "mediation_adapter_version";
    private static final String INFO_NETWORK_NAME = "mediation_network_name";
    private static final String INFO_NETWORK_SDK_VERSION = "mediation_network_sdk_version";

    @NonNull
    public Map<String, String> buildInfoMap(@NonNull BaseMediatedAdapter mediatedAdapter) {
        HashMap<String, String> adapterInfoMap = new HashMap<>();

        // Any exception from getAdapterInfo or a getter is swallowed, so the map holds only the
        // entries put before the failure. It may be empty, but the method never throws.
        try {
            MediatedAdapterInfo adapterInfo = mediatedAdapter.getAdapterInfo();

            String adapterVersion = adapterInfo.getAdapterVersion();
            adapterInfoMap.put(
                    INFO_ADAPTER_VERSION,
                    adapterVersion == null ? "null" : adapterVersion);

            String networkName = adapterInfo.getNetworkName();
            adapterInfoMap.put(
                    INFO_NETWORK_NAME,
                    networkName == null ? "null" : networkName);

            String networkSdkVersion = adapterInfo.getNetworkSdkVersion();
            adapterInfoMap.put(
                    INFO_NETWORK_SDK_VERSION,
                    networkSdkVersion == null ? "null" : networkSdkVersion);
        } catch (Exception e) {
            // pass
        }

        return adapterInfoMap;
    }

}
