/*
 * Implements AdTypeResolver3 for the PASSBACK type. resolveAdType builds a query string through
 * AdQueryFactory's builder and appends the passback data of the MediationConfig given at
 * construction. resolveFallback delegates entirely to AdQueryFactory.createFallbackQuery and may
 * return null.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;

public class PassbackStrategy implements
        AdTypeResolver3 {
    @NonNull3
    private final MediationConfig displayInfo;

    public PassbackStrategy(@NonNull3 MediationConfig displayInfo) {
        this.displayInfo = displayInfo;
    }

    @Nullable2
    @Override
    public String resolveFallback(@NonNull3 AdInteractionTracker bindingControllerHolder) {
        return AdQueryFactory.createFallbackQuery(bindingControllerHolder);
    }

    @NonNull3
    @Override
    public String resolveAdType(@NonNull3 Context context,
                                @NonNull3 AdInteractionTracker bindingControllerHolder,
                                @NonNull3 AvailabilityChecker2 featuresResolver) {
        AdQueryFactory.Builder creator = AdQueryFactory.createBuilder(context, bindingControllerHolder, featuresResolver);
        // This is the only step that adds anything beyond the builder's defaults: the stored
        // config's passback data goes into the query before build.
        creator.appendPassbackData(this.displayInfo.getPassbackData());
        return creator.build();
    }

    @NonNull3
    @Override
    public AdTypeResolver3.AdType getType() {
        return AdTypeResolver3.AdType.PASSBACK;
    }
}
