package com;

/**
 * The ads switch as the banner cache reads it.
 */
public final class AdsAvailability {
    private AdsAvailability() {
    }

    public static boolean isAdsDisabled() {
        return !DeviceUtils.areAdsEnabled();
    }
}
