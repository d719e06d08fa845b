/*
 * Reports availability only when the shared AdLifecycleManager returns a config for the context
 * and that config is rewardable; a missing config means unavailable.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class AvailabilityChecker {
    @androidx.annotation.NonNull
    private final AdLifecycleManager playerRegistry = AdLifecycleManager.getInstance();

    public boolean isAvailable(@androidx.annotation.NonNull Context context) {
        AdConfig player = playerRegistry.getConfig(context);
        return player != null && player.isRewardable();
    }
}
