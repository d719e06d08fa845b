/*
 * Converts the display's pixel size to density-independent pixels using the current resources'
 * display metrics.
 */
package com.yandex.mobile.ads.mediation.base;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ScreenUtils {

    private static int pxToDp(@NonNull Context context, int px) {
        // Division by the float density, then rounding: 1080 px at density 2.75 gives 392.7, which
        // rounds to 393.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeightDp(@NonNull Context context) {
        return pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static int getScreenWidthDp(@NonNull Context context) {
        return pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
    }

}
