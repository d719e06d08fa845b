/*
 * Holds two lists of conditions: battery plug states and connectivity states. The fields are final
 * but keep the caller's list objects themselves, so later changes to those lists show through here
 * and in toString.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.List;

public class PreconditionsHolder {

    @NonNull3
    public final List<BatteryMonitor.BatteryState.PlugState> possibleChargeTypes;

    @NonNull3
    public final List<ConnectivityMonitor.ConnectivityState> appStatuses;

    public PreconditionsHolder(@NonNull3 final List<BatteryMonitor.BatteryState.PlugState> possibleChargeTypes,
                               @NonNull3 final List<ConnectivityMonitor.ConnectivityState> appStatuses) {
        this.possibleChargeTypes = possibleChargeTypes;
        this.appStatuses = appStatuses;
    }

    @Override
    public String toString() {
        return "Preconditions{" +
                "possibleChargeTypes=" + possibleChargeTypes +
                ", appStatuses=" + appStatuses +
                '}';
    }
}
