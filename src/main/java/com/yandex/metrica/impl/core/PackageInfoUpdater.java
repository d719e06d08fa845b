/*
 * Refreshes stored app information using current device information. Both providers are built from
 * the context unless they are injected through the second constructor.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class PackageInfoUpdater {

    @NonNull3
    private AppInfoProvider appInfoProvider;

    @NonNull3
    private DeviceInfoProvider deviceInfoProvider;

    @NonNull3
    private Context context;

    public PackageInfoUpdater(@NonNull3 final Context context) {
        this(context, new DeviceInfoProvider(context), new AppInfoProvider(context));
    }

    @VisibleForTesting
    public PackageInfoUpdater(
            @NonNull3 final Context context,
            @NonNull3 final DeviceInfoProvider deviceInfoProvider,
            @NonNull3 final AppInfoProvider appInfoProvider
    ) {
        this.context = context;
        this.deviceInfoProvider = deviceInfoProvider;
        this.appInfoProvider = appInfoProvider;
    }

    public void updatePackageInfo() {
        context.getPackageName();
        // Reads the device info first and passes it into the update of the app info object
        // returned by the provider.
        appInfoProvider.getAppInfo().update(deviceInfoProvider.getDeviceInfo());
    }
}
