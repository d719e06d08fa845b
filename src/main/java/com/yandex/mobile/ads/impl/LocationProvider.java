/*
 * Declares a source for the current Location, which may be null.
 */
package com.yandex.mobile.ads.impl;

import android.location.Location;

import androidx.annotation.Nullable;

public interface LocationProvider {

    @Nullable
    Location getLocation();
}
