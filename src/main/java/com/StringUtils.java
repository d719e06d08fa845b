/*
 * Treats null, empty or whitespace-only strings as blank; the body of logDebug is empty.
 */
package com;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isBlank(String string) {
        return TextUtils.isEmpty(string) || string.equals("\n") || string.equals("\t") || TextUtils.isEmpty(string.trim());
    }

    public static void logDebug(String message, boolean testMode) {
    }
}
