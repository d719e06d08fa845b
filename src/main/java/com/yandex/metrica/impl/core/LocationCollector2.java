/*
 * Receives Location values and pushes each non-null one into a LocationSource, ignoring nulls. The
 * next listener is only handed to the ForwardingValueListener superclass constructor.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

import com.NonNull3;
import com.Nullable2;

public class LocationCollector2 extends ForwardingValueListener<Location> {

    @NonNull3
    private final LocationSource locationSource;

    public LocationCollector2(@Nullable2 ValueListener<Location> nextListener,
                              @NonNull3 LocationSource locationSource) {
        super(nextListener);
        this.locationSource = locationSource;
    }

    @Override
    public void onLocation(@Nullable2 Location location) {
        if (location != null) {
            locationSource.updateLocation(location);
        }
    }
}
