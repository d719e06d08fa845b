/*
 * Wraps android.view.Gravity so callers can pass a layout direction on every API level. From API
 * 17 the direction-aware overloads run; below it the older overloads run and the direction
 * argument is dropped. The constants are public masks and values for callers to test gravity bits
 * with.
 */
package com;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

public final class GravityCompat {
    public static final int END = 0x800005;
    public static final int RELATIVE_HORIZONTAL_MASK = 0x800000;
    public static final int START = 0x800003;
    public static final int START_OR_END = 0x800007;

    private GravityCompat() {
    }

    public static void apply(int i, int i2, int i3, Rect rect, Rect rect2, int i4) {
        if (Build.VERSION.SDK_INT >= 17) {
            Gravity.apply(i, i2, i3, rect, rect2, i4);
        } else {
            Gravity.apply(i, i2, i3, rect, rect2);
        }
    }

    public static void apply(int i, int i2, int i3, Rect rect, int i4, int i5, Rect rect2, int i6) {
        if (Build.VERSION.SDK_INT >= 17) {
            Gravity.apply(i, i2, i3, rect, i4, i5, rect2, i6);
        } else {
            Gravity.apply(i, i2, i3, rect, i4, i5, rect2);
        }
    }

    public static void applyDisplay(int i, Rect rect, Rect rect2, int i2) {
        if (Build.VERSION.SDK_INT >= 17) {
            Gravity.applyDisplay(i, rect, rect2, i2);
        } else {
            Gravity.applyDisplay(i, rect, rect2);
        }
    }

    public static int getAbsoluteGravity(int i, int i2) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Gravity.getAbsoluteGravity(i, i2);
        }
        // Below API 17 no direction is resolved: -8388609 equals ~0x800000, so this only clears
        // the RELATIVE_HORIZONTAL_MASK bit, e.g. START 0x800003 becomes 0x3.
        return i & -8388609;
    }
}
