/*
 * Returns a new LineBreakConfig.Builder on each call, for configuring text line breaking.
 */
package com;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigFactory {
    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
