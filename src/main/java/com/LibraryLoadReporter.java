package com;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Reports a native library that could not be loaded (ApiEngineHelper's static loader): the
 * library, the device ABIs and the app's native library dir go to the log.
 */
public final class LibraryLoadReporter {
    private static final String TAG = "LibraryLoadReporter";

    private LibraryLoadReporter() {
    }

    public static void reportFailure(Context context, String libraryName) {
        String nativeDir = context != null ? context.getApplicationInfo().nativeLibraryDir : null;
        Log.e(TAG, "can't load native library " + libraryName + " (ABIs " + String.join(",", Build.SUPPORTED_ABIS)
                + ", native dir " + nativeDir + ", java.library.path " + System.getProperty("java.library.path") + ")");
    }
}
