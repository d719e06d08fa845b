/*
 * Contract for resolving an ad's type string, and an optional fallback string, from an
 * AdInteractionTracker, with getType reporting AD or PASSBACK.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNullMarker;
import com.NullableMarker;

public interface AdTypeResolver3 {

    enum AdType {
        AD,
        PASSBACK
    }

    @NonNullMarker
    AdType getType();

    @NullableMarker
    String resolveFallback(@NonNullMarker AdInteractionTracker adInteractionTracker);

    @NonNullMarker
    String resolveAdType(@NonNullMarker Context context, @NonNullMarker AdInteractionTracker adInteractionTracker,
                         @NonNullMarker AvailabilityChecker2 parameters);

}
