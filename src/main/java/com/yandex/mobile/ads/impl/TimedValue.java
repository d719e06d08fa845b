/*
 * Immutable pair of a non-null string and the long timestamp given at construction; neither
 * changes after the constructor runs.
 */
package com.yandex.mobile.ads.impl;

import com.NonNullApi;

public class TimedValue {

    @NonNullApi
    private final String value;
    private final long timestamp;

    public TimedValue(@NonNullApi final String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNullApi
    public String getValue() {
        return value;
    }
}
