/*
 * Pairs a nullable device id with its hash, with value equality and a matching hash code.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.Nullable;

@Deprecated
public class DeviceIdentifiers {

    @Nullable
    public final String deviceId;

    @Nullable
    public final String deviceIdHash;

    public DeviceIdentifiers(@Nullable final String deviceId, @Nullable final String deviceIdHash) {
        this.deviceId = deviceId;
        this.deviceIdHash = deviceIdHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Compares exact classes, so an instance of a subclass is never equal to a
        // DeviceIdentifiers.
        if (o == null || DeviceIdentifiers.class != o.getClass())
            return false;

        final DeviceIdentifiers that = (DeviceIdentifiers) o;

        // Null-safe comparison: two null ids match, while null and a non-null id do not.
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
            return false;
        return deviceIdHash != null ? deviceIdHash.equals(that.deviceIdHash) : that.deviceIdHash == null;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0 and are combined with the factor 31, so equal objects get equal
        // hash codes.
        int result = deviceId != null ? deviceId.hashCode() : 0;
        result = 31 * result + (deviceIdHash != null ? deviceIdHash.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppMetricaDeviceIdentifiers{");
        sb.append("deviceID='").append(deviceId).append('\'');
        sb.append(", deviceIDHash='").append(deviceIdHash).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
