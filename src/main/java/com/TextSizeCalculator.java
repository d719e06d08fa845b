package com;

import android.content.Context;

import ru.belrolia.reader4.util.AppUtils;

/**
 * Text sizes scaled by the user's percentage and dp lengths in pixels, as
 * {@link AppUtils} computes them.
 */
public final class TextSizeCalculator {
    private TextSizeCalculator() {
    }

    public static float calculateTextSize(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float scaleTextSize(int percentage, float size) {
        return AppUtils.scaleFontSize(percentage, size);
    }

    public static float scale(Context context, float dp) {
        return AppUtils.toPixels(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return AppUtils.toPixels(context, dp);
    }
}
