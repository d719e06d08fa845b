/*
 * Static entry point that returns the activity lifecycle tracker's shared instance.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public final class AdsFacade {

    @NonNull
    public static ActivityStateReceiver getInstance() {
        return ActivityLifecycleTracker.getInstance();
    }
}
