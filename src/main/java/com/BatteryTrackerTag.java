/*
 * Builds a log tag once at class load by passing a fixed name to LogTagFactory.tagWithPrefix, then
 * exposes it.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

public abstract class BatteryTrackerTag {

    public static final String tag;

    static {
        String value = LogTagFactory.tagWithPrefix("BatteryChrgTracker");
        Intrinsics.checkNotNullExpressionValue(value, "tagWithPrefix(\"BatteryChrgTracker\")");
        tag = value;
    }

    public static final String getTag() {
        return tag;
    }
}
