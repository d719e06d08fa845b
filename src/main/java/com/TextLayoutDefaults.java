/*
 * Holds fixed defaults for Android text layout: normal alignment, and a first-strong text
 * direction that falls back to left-to-right. These are exposed as constants and also through
 * getters on a shared instance.
 */
package com;

import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

public final class TextLayoutDefaults {
    public static final TextLayoutDefaults instance = new TextLayoutDefaults();

    public static final Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_NORMAL;

    public static final TextDirectionHeuristic defaultTextDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    /**
     * Exposed only as a constant, since no getter returns it.
     */
    public static final int defaultFlags = 8;

    public final Layout.Alignment getAlignment() {
        return defaultAlignment;
    }

    public final TextDirectionHeuristic getTextDirection() {
        return defaultTextDirection;
    }
}
