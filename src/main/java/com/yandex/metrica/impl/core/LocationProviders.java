/*
 * Lists the enabled location providers through the system LocationManager, which may be absent.
 * getAvailableProviders hands the manager, a call to getProviders(true) and an empty-list fallback
 * to StringUtils.callOrDefault, together with two descriptive strings.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.Collections;
import java.util.List;

public class LocationProviders {

    @Nullable2
    private final LocationManager locationManager;

    public LocationProviders(@NonNull3 Context context) {
        // getSystemService may return null, which the Nullable field accepts.
        this((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    @VisibleForTesting
    public LocationProviders(@Nullable2 final LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @NonNull3
    public List<String> getAvailableProviders() {
        // getProviders(true) returns only the providers that are currently enabled.
        return StringUtils.callOrDefault(
                new ThrowingFunction<LocationManager, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull3 LocationManager manager) throws Throwable {
                        //noinspection ConstantConditions
                        return manager.getProviders(true);
                    }
                },
                locationManager,
                "getting available providers",
                "location manager",
                Collections.<String>emptyList()
        );
    }

}
