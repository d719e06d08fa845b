/*
 * Picks the preferred video configuration by device type. TV devices get a 1920 by 1080
 * VideoConfig with 6800 as its third value, and every other type gets 854 by 480 with 1000.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

class VideoSizeProvider {

    @NonNull
    private final DeviceTypeDetector deviceTypeDetector;

    @NonNull
    private final Context context;

    public VideoSizeProvider(
            @NonNull final Context context
    ) {
        // Only the application context is kept, so a passed Activity is not held by this provider.
        this.context = context.getApplicationContext();
        this.deviceTypeDetector = new DeviceTypeDetector();
    }

    @NonNull
    public VideoConfig getPreferredSize() {
        DeviceType deviceType = deviceTypeDetector.getDeviceType(context);

        if (DeviceType.TV.equals(deviceType)) {
            return new VideoConfig(1920, 1080, 6800);
        } else {
            return new VideoConfig(854, 480, 1000);
        }
    }
}
