/*
 * Looks up a class by a name supplied at construction and, when it exists, calls its
 * getFusedLocationProviderClient method through ReflectionInvoker with the application context,
 * wrapping a non-null result in a LocationClientWrapper. Each call to createFusedLocationClient
 * repeats the lookup, and it returns null when the class is missing or the reflective call yields
 * null.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class FusedLocationProviderLoader {

    @NonNull
    private final Context appContext;

    @NonNull
    private final String className;

    @NonNull
    private final ReflectionInvoker reflectionInvoker;

    public FusedLocationProviderLoader(@NonNull final Context context,
                                       @NonNull final String className) {
        // Only the application context is kept, so the loader does not hold on to an activity or
        // other short-lived context passed in.
        appContext = context.getApplicationContext();
        this.className = className;
        reflectionInvoker = new ReflectionInvoker();
    }

    @Nullable
    public LocationClientWrapper createFusedLocationClient() {
        LocationClientWrapper clientWrapper = null;

        Class<?> fusedLocationProviderClient = null;
        try {
            fusedLocationProviderClient = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The location services library is not available.
        }

        if (fusedLocationProviderClient != null) {
            final Object locationClient = reflectionInvoker.invoke(
                    fusedLocationProviderClient, "getFusedLocationProviderClient", appContext);
            if (locationClient != null) {
                clientWrapper = new LocationClientWrapper(locationClient);
            }
        }

        return clientWrapper;
    }

}
