/*
 * Describes the myTarget adapter with a fixed adapter version, the network name "mytarget", and
 * the SDK version read through MyTargetSdkVersion.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;

public final class MyTargetAdapterInfoProvider {

    @NonNull
    private final MyTargetSdkVersion sdkVersionProvider = new MyTargetSdkVersion();

    @NonNull
    public static MediatedAdapterInfo getMyTargetAdapterInfo() {
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("1.12.0")
                .setNetworkName("mytarget")
                .setNetworkSdkVersion(MyTargetSdkVersion.getSdkVersion())
                .build();
    }

}
