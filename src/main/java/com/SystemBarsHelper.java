/*
 * Colours an activity's status bar, as the old radio app's search screen (Sp21SearchActivity) does on
 * resume from API 35: the window must draw the system bar backgrounds with translucent status off.
 */
package com;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class SystemBarsHelper {
    private SystemBarsHelper() {
    }

    public static void applySystemBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
