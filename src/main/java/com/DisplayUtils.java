package com;

import android.graphics.Point;
import android.view.Display;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton for display queries.
 */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    public final Point getRealPoint(Display display) {
        Intrinsics.checkNotNullParameter(display, "display");
        Point point = new Point();
        // Real size includes system decoration areas such as the navigation bar.
        display.getRealSize(point);
        return point;
    }
}
