/*
 * Measures a font's line height from its integer font metrics.
 */
package com;

import android.graphics.Paint;

public abstract class FontMetricsUtils {

    public static final int getFontHeight(Paint.FontMetricsInt fontMetrics) {
        // Ascent lies above the baseline and is negative, so ascent -20 and descent 5 give 25.
        return fontMetrics.descent - fontMetrics.ascent;
    }

}
