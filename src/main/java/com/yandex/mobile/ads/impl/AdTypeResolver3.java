/*
 * Contract for resolving an ad's type string, and an optional fallback string, from an
 * AdInteractionTracker, with getType reporting AD or PASSBACK.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.NullableMarker;

public interface AdTypeResolver3 {

    enum AdType {
        AD,
        PASSBACK
    }

    @NonNull
    AdType getType();

    @NullableMarker
    String resolveFallback(@NonNull AdInteractionTracker adInteractionTracker);

    @NonNull
    String resolveAdType(@NonNull Context context, @NonNull AdInteractionTracker adInteractionTracker,
                         @NonNull AvailabilityChecker2 parameters);

}
