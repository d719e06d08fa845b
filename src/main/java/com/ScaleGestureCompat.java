/*
 * Toggles quick-scale on a scale gesture detector only where API 19 supports it, and reports it
 * off elsewhere.
 */
package com;

import android.os.Build;
import android.view.ScaleGestureDetector;

public final class ScaleGestureCompat {
    private ScaleGestureCompat() {
    }

    public static void setQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector, boolean enabled) {
        // Below API 19 the setting is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleGestureDetector.setQuickScaleEnabled(enabled);
        }
    }

    public static boolean isQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return scaleGestureDetector.isQuickScaleEnabled();
        }
        // Older platforms always report quick-scale as disabled.
        return false;
    }

    @Deprecated
    public static void setQuickScaleEnabled(Object detector, boolean enabled) {
        // The cast throws ClassCastException if detector is not a ScaleGestureDetector.
        setQuickScaleEnabled((ScaleGestureDetector) detector, enabled);
    }

    @Deprecated
    public static boolean isQuickScaleEnabled(Object detector) {
        return isQuickScaleEnabled((ScaleGestureDetector) detector);
    }
}
