package com;

import android.view.DisplayCutout;

/**
 * Stateless singleton. Each getter rejects a null cutout, then returns that edge's safe inset in
 * pixels.
 */
public final class DisplayCutoutHelper {
    public static final DisplayCutoutHelper INSTANCE = new DisplayCutoutHelper();

    /**
     * The result is the distance in pixels from the left screen edge that the cutout keeps unsafe.
     */
    public final int getLeftInset(DisplayCutout displayCutout) {
        NullChecks.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetLeft();
    }

    public final int getTopInset(DisplayCutout displayCutout) {
        NullChecks.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetTop();
    }

    public final int getRightInset(DisplayCutout displayCutout) {
        NullChecks.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetRight();
    }

    public final int getBottomInset(DisplayCutout displayCutout) {
        NullChecks.checkNotNullParameter(displayCutout, "displayCutout");
        return displayCutout.getSafeInsetBottom();
    }
}
