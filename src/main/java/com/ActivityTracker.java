package com;

import android.app.Activity;

import ru.AppState;

/**
 * Called by the legacy screens as they come to the foreground: once the app is closing
 * (AppState.isExit, set when an outdated version is closed), each screen that comes back finishes
 * too, so the whole back stack goes.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void track(Activity activity) {
        if (AppState.isExit && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
