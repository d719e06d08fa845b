/*
 * Lazily creates one shared location provider, which loads a location services class by name
 * through reflection, and returns it to every caller.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

public final class AdServicesLocator {
    private static final Object lock = new Object();
    private static volatile ReflectionLocationProvider instance = null;

    @NonNull3
    public static LocationProvider getInstance(@NonNull3 Context context) {
        // This is double-checked locking. The volatile field lets the unlocked read see a fully
        // built instance, and the second check under the lock keeps two threads from both creating
        // one. The first caller's context is the one kept.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReflectionLocationProvider(context, "com.huawei.hms.location.LocationServices");
                }
            }
        }
        return instance;
    }
}
