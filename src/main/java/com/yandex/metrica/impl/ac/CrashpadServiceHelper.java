/*
 * Static native bindings for API 21 and up, plus one Java helper that combines two of the native
 * calls.
 */
package com.yandex.metrica.impl.ac;

import android.os.Bundle;

import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(21)
public class CrashpadServiceHelper {
    public static native void cancelSetUpServiceHelper();

    public static native boolean deleteCompletedReports();

    private static native boolean markCrashCompleted(String str);

    public static boolean markCrashAndDeleteReports(String crashId) {
        // The && short-circuits, so deleteCompletedReports only runs after markCrashCompleted
        // returns true, and either call returning false gives false.
        return markCrashCompleted(crashId) && deleteCompletedReports();
    }

    public static native Bundle readCrash(String str);

    public static native List<Bundle> readOldCrashes();

    public static native void setUpServiceHelper(String str);
}
