/*
 * Reports availability only when the shared AdLifecycleManager returns a config for the context
 * and that config is rewardable; a missing config means unavailable.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class AvailabilityChecker {
    @com.NonNull
    private final AdLifecycleManager playerRegistry = AdLifecycleManager.getInstance();

    public boolean isAvailable(@com.NonNull Context context) {
        AdConfig player = playerRegistry.getConfig(context);
        return player != null && player.isRewardable();
    }
}
