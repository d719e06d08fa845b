/*
 * Wraps an Activity showing an ad so callers can change its orientation, send results back through
 * an optional ResultReceiver, and finish it.
 */
package com.yandex.mobile.ads.impl;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityController implements AdRequestContext {

    @NonNull
    private final Activity activity;

    @Nullable
    private final ResultReceiver resultReceiver;

    public ActivityController(@NonNull Activity activity, @Nullable ResultReceiver resultReceiver) {
        this.activity = activity;
        this.resultReceiver = resultReceiver;
    }

    public void setOrientation(int orientation) {
        try {
            // Orientation requests are skipped on Android 8.0 (API 26), and any exception from the
            // call is swallowed, so this method never throws.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(orientation);
            }
        } catch (Exception ignored) {
            // do nothing
        }
    }

    public void sendResult(int resultCode, @Nullable Bundle resultData) {
        // Without a receiver, results are dropped.
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, resultData);
        }
    }

    public void finishActivity() {
        activity.finish();
    }
}
