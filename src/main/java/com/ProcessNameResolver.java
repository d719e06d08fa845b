/*
 * Finds the current process name by trying three sources in order. First is
 * Application.getProcessName on API 28 and above, then ActivityThread.currentProcessName through
 * reflection, then a scan of the running processes for this pid. Each source returns null on
 * failure, so the next one is tried. isMainProcess compares the result with the package name.
 */
package com;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public final class ProcessNameResolver {

    @NotNull
    public static final ProcessNameResolver instance = new ProcessNameResolver();

    private ProcessNameResolver() {}

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private final String readProcessNameReflectively() {
        try {
            // The class is loaded without initialization. Any Throwable, including a missing class
            // or method, yields null, as does a non-String result.
            Class activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = activityThread.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object invoked = declaredMethod.invoke(null);
            return invoked instanceof String ? (String) invoked : null;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Below API 28, or if the call throws, this returns null.
     */
    private final String readProcessNameApi28() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    private final String findProcessNameByActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        Object activityManagerObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = activityManagerObject instanceof ActivityManager
                ? (ActivityManager) activityManagerObject
                : null;

        if (activityManager == null) {
            return null;
        }

        // A null list or no entry with a matching pid gives null.
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();

        if (processList == null) {
            return null;
        }

        Iterable<ActivityManager.RunningAppProcessInfo> processIterable = processList;

        if (processIterable != null) {
            for (ActivityManager.RunningAppProcessInfo info : processIterable) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }

        return null;
    }

    @Nullable
    public final String getProcessName(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        String currentProcess = readProcessNameApi28();

        if (currentProcess == null) {
            currentProcess = readProcessNameReflectively();
        }

        if (currentProcess == null) {
            currentProcess = findProcessNameByActivityManager(context);
        }

        return currentProcess;
    }

    /**
     * True only when the name exactly equals the package name. A process whose name is the package
     * name plus a ":sync" suffix returns false, as do a null context or an unknown name.
     */
    public final boolean isMainProcess(@Nullable Context context) {
        if (context == null) {
            return false;
        }

        String currentProcessName = getProcessName(context);

        if (currentProcessName == null) {
            return false;
        }

        return TextUtils.equals(context.getPackageName(), currentProcessName);
    }
}
