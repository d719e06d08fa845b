package com;

import android.app.Activity;

import ru.AppState;

/**
 * First say on the Back key of the legacy article screen: while the app is closing
 * (AppState.isExit) Back finishes the screen at once and is consumed; otherwise the screen
 * handles it.
 */
public final class ExitGuard {

    private ExitGuard() {
    }

    public static boolean onBackPressed(Activity activity) {
        if (AppState.isExit) {
            activity.finish();
            return true;
        }
        return false;
    }
}
