/*
 * Configures r20 for c40, reading the item list from config.p and the count from config.k. The
 * default limits are o20(100 * 1024, 200).
 */
package com.yandex.metrica.impl.ob;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.List;

class d40 extends r20<c40> {
    public d40(@Nullable2 c40 uiCollectingConfig) {
        this(uiCollectingConfig, new o20(100 * 1024, 200));
    }

    @VisibleForTesting
    public d40(@Nullable2 c40 uiCollectingConfig, @NonNull3 o20 storageLimits) {
        super(uiCollectingConfig, storageLimits);
    }

    @Override
    public List<w40> a(@NonNull3 c40 config) {
        return config.p;
    }

    @Override
    public int b(@NonNull3 c40 config) {
        return config.k;
    }
}
