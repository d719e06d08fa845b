/*
 * Sets fit-insets types and sides on window layout attributes, and computes the window height left
 * after the system bars.
 */
package com;

import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class WindowInsetsHelper2 {
    public static final WindowInsetsHelper2 INSTANCE = new WindowInsetsHelper2();

    public final void applyFitInsetsTypes(WindowManager.LayoutParams attrs, int types) {
        // Both setters change the given attributes in place, taking int bit masks of inset types
        // or sides.
        attrs.setFitInsetsTypes(types);
    }

    public final void applyFitInsetsSides(WindowManager.LayoutParams attrs, int sides) {
        attrs.setFitInsetsSides(sides);
    }

    public final int getAvailableHeight(Window window) {
        WindowMetrics currentWindowMetrics = window.getWindowManager().getCurrentWindowMetrics();
        WindowInsets windowInsets = currentWindowMetrics.getWindowInsets();
        Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars());
        // Example: bounds 2400 tall, with a status bar of 60 and a navigation bar of 120, leave
        // 2220.
        return currentWindowMetrics.getBounds().height() - (insets.top + insets.bottom);
    }
}
