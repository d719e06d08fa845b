/*
 * On each event, stores the event's device id in the config holder and, only when it differs from
 * the previous one, records the current time as the last update time. Always returns false.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.NonNull3;

public class DeviceIdProcessor extends ReportProcessor {

    public DeviceIdProcessor(final ConfigHolder configHolder) {
        super(configHolder);
    }

    @Override
    public boolean onEvent(@NonNull3 final ReportEvent event) {
        String oldValue = getConfigHolder().getDeviceId();
        String newValue = event.getDeviceId();
        getConfigHolder().setDeviceId(newValue);
        if (!TextUtils.equals(oldValue, newValue)) {
            getConfigHolder().setLastUpdateTime(TimeUtils.now());
        }
        return false;
    }
}
