/*
 * Lists the channel types, each tied to a fixed lowercase string value.
 */
package com.yandex.metrica.impl.core;

import com.ck0;
import com.dl0;

public enum ChannelType {
    GPL("gpl"),
    BROADCAST("broadcast"),
    API("api"),
    HMS_CONTENT_PROVIDER("hms-content-provider");

    @ck0
    public final String value;

    ChannelType(@ck0 String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on value; null or an unknown string returns null.
     */
    @dl0
    public static ChannelType fromValue(@dl0 String value) {
        for (ChannelType type : ChannelType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
