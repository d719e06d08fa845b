/*
 * Immutable pair of a non-null string and the long timestamp given at construction; neither
 * changes after the constructor runs.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class TimedValue {

    @NonNull
    private final String value;
    private final long timestamp;

    public TimedValue(@NonNull final String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getValue() {
        return value;
    }
}
