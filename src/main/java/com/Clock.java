/*
 * Monotonic time helpers: elapsedRealtime gives nanoseconds since boot on API 17+ and uptime
 * milliseconds below, and elapsedSince scales a difference between two such readings.
 */
package com;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class Clock {
    /**
     * On API 17+ the factor 1e-6 turns nanoseconds into milliseconds, so elapsedSince returns
     * milliseconds on every level; for example 2,500,000 ns gives 2.5.
     */
    private static final double TIME_SCALE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? 1.0d / Math.pow(10.0d, 6.0d) : 1.0d;

    private Clock() {
    }

    @TargetApi(17)
    public static long elapsedRealtime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return SystemClock.elapsedRealtimeNanos();
        }
        return SystemClock.uptimeMillis();
    }

    public static double elapsedSince(long startTime) {
        return (elapsedRealtime() - startTime) * TIME_SCALE;
    }
}
