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

    public static void setQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector, boolean z) {
        // Below API 19 the setting is silently ignored.
        if (Build.VERSION.SDK_INT >= 19) {
            scaleGestureDetector.setQuickScaleEnabled(z);
        }
    }

    public static boolean isQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector) {
        if (Build.VERSION.SDK_INT >= 19) {
            return scaleGestureDetector.isQuickScaleEnabled();
        }
        // Older platforms always report quick-scale as disabled.
        return false;
    }

    @Deprecated
    public static void setQuickScaleEnabled(Object obj, boolean z) {
        // The cast throws ClassCastException if obj is not a ScaleGestureDetector.
        setQuickScaleEnabled((ScaleGestureDetector) obj, z);
    }

    @Deprecated
    public static boolean isQuickScaleEnabled(Object obj) {
        return isQuickScaleEnabled((ScaleGestureDetector) obj);
    }
}
