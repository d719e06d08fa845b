/*
 * Reports availability from the AdLifecycleManager singleton's config for the context: true when
 * no config exists or isAllowSeek is false.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

public class AvailabilityChecker2 {

    public boolean isAvailable(@NonNull3 final Context context) {
        AdLifecycleManager manager = AdLifecycleManager.getInstance();
        AdConfig2 config = manager.getConfig(context);
        return config == null || !config.isAllowSeek();
    }
}
