/*
 * Defaults for adapters: impressions are tracked automatically, and the adapter info has every
 * field null.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;

public class BaseMediatedAdapter {

    public boolean shouldTrackImpressionAutomatically() {
        return true;
    }

    @NonNull
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder().build();
    }

}
