/*
 * Picks the ad type string: when a context is given and its stored SDK configuration exists with
 * the feature enabled, a FeatureAdTypeSource answers, otherwise a DefaultAdTypeSource does.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;

public class AdTypeResolver {

    @NonNull3
    private final AdTypeHelper adTypeHelper = new AdTypeHelper();

    @NonNull3
    public String getAdType(@Nullable2 final Context context) {
        AdTypeSource adTypeSource;
        if (context != null) {
            // The stored SDK configuration decides which source is used.
            final SdkConfiguration configuration = SdkConfigurationStorage.getInstance().getConfiguration(context);
            if (configuration != null && configuration.isFeatureEnabled()) {
                adTypeSource = new FeatureAdTypeSource();
                return adTypeSource.getAdType();
            }
        }
        // Reached for a null context, a missing configuration or a disabled feature.
        adTypeSource = new DefaultAdTypeSource();
        return adTypeSource.getAdType();
    }

}
