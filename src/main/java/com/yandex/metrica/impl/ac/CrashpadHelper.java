/*
 * Static bindings to native code, usable from API 21; every method is native, so the backing
 * library must already be loaded or the first call throws UnsatisfiedLinkError.
 */
package com.yandex.metrica.impl.ac;

import android.os.Bundle;

import androidx.annotation.RequiresApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@RequiresApi(21)
public class CrashpadHelper {
    public static native void setUpNativeUncaughtExceptionHandler(@NonNull Bundle params);

    public static native void cancelSetUpNativeUncaughtExceptionHandler();

    public static native void updateRuntimeConfig(@NonNull String str);

    @Nullable
    public static native String getLibDirInsideApk();

    public static native void logsEnabled(boolean z);

    public static native String getLibraryVersion();
}
