/*
 * Lists the channel types, each tied to a fixed lowercase string value.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum ChannelType {
    GPL("gpl"),
    BROADCAST("broadcast"),
    API("api"),
    HMS_CONTENT_PROVIDER("hms-content-provider");

    @NonNull
    public final String value;

    ChannelType(@NonNull String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on value; null or an unknown string returns null.
     */
    @Nullable
    public static ChannelType fromValue(@Nullable String value) {
        for (ChannelType type : ChannelType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
