/*
 * Static entry points that pass an account id and a context to an SDK initializer, and that read
 * tracking parameters from the SdkSettings singleton.
 */
package com;

import android.content.Context;

import java.util.Map;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public class AnalyticsHelper {

    public static void initSdk (@NonNull String accountId, @NonNull Context context) {
        com.my.target.u2bdu2ce.ˉ(accountId, context);
    }

    @WorkerThread
    @NonNull
    public static Map<String, String> getTrackingParams (@NonNull Context context) {
        // init runs on every call before getParams is read, and @WorkerThread means callers must
        // stay off the main thread.
        SdkSettings.getInstance().init(context);
        return SdkSettings.getInstance().getParams();
    }
}
