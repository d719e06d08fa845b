/*
 * Holds one log tag, built once at class load by LogTagFactory.tagWithPrefix and returned
 * unchanged by getTag.
 */
package com;

public abstract class BroadcastConstraintTracker {

    public static final String TAG;

    static {
        String tagWithPrefix = LogTagFactory.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
        TAG = tagWithPrefix;
    }

    public static final String getTag() {
        return TAG;
    }
}
