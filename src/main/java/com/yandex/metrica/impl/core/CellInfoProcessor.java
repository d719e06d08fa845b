/*
 * Fills a cell info builder from an Android CellInfo in two stages. Subclasses always collect the
 * primary fields. The secondary fields are collected only when the latest config allows it. The
 * config field is volatile and is copied to a local in isAllowed, so one check sees a single
 * consistent config.
 */
package com.yandex.metrica.impl.core;

import android.annotation.TargetApi;
import android.telephony.CellInfo;

import com.NonNull3;
import com.Nullable2;

public abstract class CellInfoProcessor implements CellInfoListener {

    @Nullable2
    private volatile CollectingFlags config;

    @TargetApi(17)
    public void collect(@NonNull3 final CellInfo cellInfo,
                        @NonNull3 final CellInfoResult.CellInfoBuilder cellInfoBuilder) {
        collectPrimary(cellInfo, cellInfoBuilder);

        if (isAllowed(cellInfo)) {
            collectSecondary(cellInfo, cellInfoBuilder);
        }
    }

    @TargetApi(17)
    private boolean isAllowed(@NonNull3 CellInfo cellInfo) {
        // Additional info requires a config with cellAdditionalInfo set. When
        // cellAdditionalInfoConnectedOnly is also set, only registered cells qualify. Before
        // setConfig is first called, nothing secondary is collected.
        boolean isAllowed = false;
        final CollectingFlags c = config;
        if (c != null && c.cellAdditionalInfo) {
            boolean isVerified = cellInfo.isRegistered();
            if (!c.cellAdditionalInfoConnectedOnly || isVerified) {
                isAllowed = true;
            }
        }
        return isAllowed;
    }

    @Override
    public void setConfig(@NonNull3 final CollectingFlags config) {
        this.config = config;
    }

    public abstract void collectPrimary(@NonNull3 CellInfo cellInfo,
                                        @NonNull3 CellInfoResult.CellInfoBuilder cellInfoBuilder);

    public abstract void collectSecondary(@NonNull3 CellInfo cellInfo,
                                          @NonNull3 CellInfoResult.CellInfoBuilder cellInfoBuilder);
}
