/*
 * Stateless singleton that reads one safe inset of an Android DisplayCutout per method, one method
 * for each of the four sides. Each method first runs Kotlin's null check on the cutout, which
 * throws before the platform getter is reached.
 */
package com;

import android.view.DisplayCutout;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayCutoutHelper {
    /**
     * The class keeps no fields, so this single shared instance can serve every caller.
     */
    public static final DisplayCutoutHelper INSTANCE = new DisplayCutoutHelper();

    public final int getLeftInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetLeft();
    }

    public final int getTopInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetTop();
    }

    public final int getRightInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetRight();
    }

    public final int getBottomInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetBottom();
    }
}
