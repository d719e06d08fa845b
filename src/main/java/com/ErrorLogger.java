package com;

import android.util.Log;

/**
 * Logs caught errors in one place. The callers hand over whatever they caught and carry on; every
 * entry point writes the throwable with its stack trace to the error log under one tag.
 */
public final class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        log(t);
    }

    public static void logException(Throwable t) {
        log(t);
    }

    public static void report(Throwable t) {
        log(t);
    }
}
