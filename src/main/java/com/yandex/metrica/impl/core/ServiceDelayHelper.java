/*
 * Delays the caller once, on the first applyStartupDelay call, when no service named
 * com.yandex.metrica.MetricaService from the app's own package is running. The delay in
 * milliseconds is read from the delay key of a JSON file named metrica_service_settings.dat, which
 * is located through DirectoryProvider. Every step uses the instance's monitor, so concurrent
 * callers wait until the first call finishes.
 */
package com.yandex.metrica.impl.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServiceDelayHelper {
    @Nullable2
    private Long cachedDelay;
    @NonNull3
    private final DirectoryProvider preferences;
    private boolean checked = false;

    public ServiceDelayHelper(@NonNull3 Dependencies dependencies) {
        this(dependencies, new DirectoryProvider());
    }

    private boolean isMetricaService(@NonNull3 Context context, @NonNull3 ComponentName componentName) {
        // Both the package and the exact class name must match, so a service with the same name in
        // another app does not count.
        return context.getPackageName().equals(componentName.getPackageName()) && "com.yandex.metrica.MetricaService".equals(componentName.getClassName());
    }

    private synchronized long readDelay(@NonNull3 Context context) {
        long longValue = 0;

        if (this.cachedDelay != null) {
            longValue = this.cachedDelay.longValue();
        } else {
            try {
                String content = CompatUtils.readFile(context, preferences.getFileIn(context, "metrica_service_settings.dat"));
                if (!TextUtils.isEmpty(content)) {
                    // optLong yields 0 when the key is absent. A missing file, empty content or
                    // bad JSON also leaves 0, and any exception is swallowed. For example, content
                    // {"delay":500} gives 500.
                    longValue = new JSONObject(content).optLong("delay");
                }
            } catch (Throwable th0) {
            }
        }
        return longValue;
    }

    private boolean isMetricaServiceRunning(@NonNull3 Context context) {
        ActivityManager activityManager = null;
        try {
            activityManager = (ActivityManager) context.getSystemService("activity");
        } catch (Throwable th) {
        }

        List<ActivityManager.RunningServiceInfo> runningServicesInfo =
                StringUtils.callSafely(new ThrowingFunction<ActivityManager, List<ActivityManager.RunningServiceInfo>>() {
            @Override
            public List<ActivityManager.RunningServiceInfo> apply(@NonNull3 ActivityManager ctx) {
                // Integer.MAX_VALUE asks for every running service rather than a capped number.
                return ctx.getRunningServices(Integer.MAX_VALUE);
            }
        }, activityManager, "getRunningServices", "ActivityManager", new ArrayList<ActivityManager.RunningServiceInfo>());

        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServicesInfo) {
            ComponentName componentName = runningServiceInfo.service;
            if (componentName != null && isMetricaService(context,componentName)) {
                return true;
            }
        }
        return false;
    }

    public void applyStartupDelay(@NonNull3 Context context) {
        synchronized (this) {
            if (!this.checked) {
                if (!isMetricaServiceRunning(context)) {
                    long readDelay = readDelay(context);
                    if (readDelay > 0) {
                        try {
                            // Blocks the calling thread while holding the lock; an interruption
                            // just ends the wait early.
                            Thread.sleep(readDelay);
                        } catch (Throwable th) {
                        }
                    }
                }
                // Set even when no sleep happened, so the check and any delay run at most once per
                // instance.
                this.checked = true;
            }
        }
    }

    @VisibleForTesting
    public ServiceDelayHelper(@NonNull3 Dependencies dependencies, @NonNull3 DirectoryProvider directoryProvider) {
        this.preferences = directoryProvider;
    }

}
