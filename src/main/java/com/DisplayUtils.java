package com;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton for display queries. The screen facts and dp sums of {@link DeviceUtils} are
 * reachable under this name too.
 */
public final class DisplayUtils extends DeviceUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    public final Point getRealPoint(Display display) {
        Intrinsics.checkNotNullParameter(display, "display");
        Point point = new Point();
        // Real size includes system decoration areas such as the navigation bar.
        display.getRealSize(point);
        return point;
    }

    /** A length given in dp as pixels of the context's screen. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** 1 when the display is turned upright, 2 when turned sideways (see {@link DeviceUtils#getRotation}). */
    public static int getOrientation(Display display) {
        return getRotation(display);
    }

    /** The screen size in px, under the names the gallery and the informer read it by. */
    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    public static int sizeFromDp(int dp) {
        return dpToPx(dp);
    }

    public static int toDp(int px) {
        return pxToDp(px);
    }
}
