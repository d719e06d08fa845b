/*
 * Looks up the Google advertising id and the limit-ad-tracking flag through reflection, so the
 * code still runs when the Play services class is absent. The two values are combined by
 * AdvertisingInfoFactory, and the method returns null on any failure.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdvertisingInfoProvider {

    @NonNull
    private final Context appContext;

    @NonNull
    private final ReflectionHelper reflectionHelper;

    @NonNull
    private final AdvertisingInfoFactory infoFactory;

    public AdvertisingInfoProvider(@NonNull final Context context) {
        appContext = context.getApplicationContext();
        reflectionHelper = new ReflectionHelper();
        infoFactory = new AdvertisingInfoFactory();
    }

    @Nullable
    public FlaggedString getAdvertisingInfo() {
        // Null is returned when the class is missing or any step below fails.
        FlaggedString advertisingInfo = null;

        // Catching Throwable turns every reflection error or failed cast into a null result
        // instead of an exception.
        try {
            // The Play services ads identifier library may be missing at runtime
            Class<?> adClientClass = null;
            try {
                // ClassNotFoundException alone just leaves the class null, which skips the lookup.
                adClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            } catch (ClassNotFoundException ignored) {
            }
            if (adClientClass != null) {
                // getAdvertisingIdInfo is called with the application context through
                // ReflectionHelper.
                final Object adInfo = reflectionHelper.invokeMethod(adClientClass,
                        "getAdvertisingIdInfo", appContext);

                final String id = (String) ReflectionHelper.invokeGetter(adInfo, "getId");
                final Boolean isLat = (Boolean) ReflectionHelper.invokeGetter(adInfo, "isLimitAdTrackingEnabled");

                advertisingInfo = infoFactory.create(id, isLat);
            }
        } catch (Throwable ignored) {
        }

        return advertisingInfo;
    }
}
