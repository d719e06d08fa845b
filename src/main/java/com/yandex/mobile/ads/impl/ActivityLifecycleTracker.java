/*
 * Process-wide singleton that sends Android activity lifecycle events to two weakly held listener
 * sets: activity listeners get resume and pause, and app-state listeners get create and
 * save-instance-state. The callbacks are registered with the Application when a listener is added
 * while unregistered, and removed once both sets are empty, with the registered flag tracking
 * which state holds. One lock guards both maps and the flag, and the callbacks take it too while
 * dispatching. Listeners are WeakHashMap keys, so one that is garbage collected drops out without
 * being unregistered.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * ActivityLifecycleCallbacks exist only from API level 14, which is why the class is marked for
 * that level.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ActivityLifecycleTracker implements ActivityStateReceiver {

    @NonNull
    private final Object lock = new Object();
    /**
     * Weak-keyed map used as a set; the null values carry nothing.
     */
    @NonNull
    private final Map<ActivityListener, Void> activityListeners = new WeakHashMap<>();
    @NonNull
    private final Map<AppStateListener, Void> appStateListeners = new WeakHashMap<>();

    /**
     * True while lifecycleCallbacks is registered with the Application; read and written only
     * under lock.
     */
    private boolean registered = false;

    private static final Object instanceLock = new Object();
    /**
     * Volatile so the unlocked read in getInstance never sees a partly constructed object.
     */
    private static volatile ActivityLifecycleTracker instance;

    public ActivityLifecycleTracker() {}

    public boolean isRegistered() {
        synchronized (lock) {
            return registered;
        }
    }

    @NonNull
    public static ActivityLifecycleTracker getInstance() {
        // The unlocked first check skips instanceLock once the instance exists; the second check
        // under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {

                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Kept as one field so the exact object that was registered can later be passed to
     * unregisterActivityLifecycleCallbacks.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            synchronized (lock) {
                // Iterating a copy keeps the loop valid if a listener adds or removes itself
                // inside the callback, which the reentrant lock allows on the same thread.
                for (AppStateListener listener : toSet(appStateListeners)) {
                    listener.onActivityCreated(activity, bundle);
                }
            }
        }

        // Started and destroyed events are ignored; no listener receives them.
        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            synchronized (lock) {
                for (ActivityListener listener : toSet(activityListeners)) {
                    listener.onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            synchronized (lock) {
                for (ActivityListener listener : toSet(activityListeners)) {
                    listener.onActivityPaused(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle bundle) {
            synchronized (lock) {
                for (AppStateListener listener : toSet(appStateListeners)) {
                    listener.onActivitySaveInstanceState(activity, bundle);
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // A stopped activity triggers the idle check, with the activity serving as the context
            // used to reach the Application.
            unregisterIfIdle(activity);
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }

        // Copies the live keys of a weak map so they can be iterated safely.
        @NonNull
        private <T> Set<T> toSet(@NonNull Map<T, Void> map) {
            Set<T> keys = map.keySet();
            HashSet<T> set = new HashSet<>(keys.size());
            for (T key : keys) {
                if (key != null) {
                    set.add(key);
                }
            }
            return set;
        }
    };

    @Override
    public void registerActivityListener(@NonNull Context ctx, @NonNull ActivityListener listener) {
        synchronized (lock) {
            activityListeners.put(listener, null);
            // isRegistered takes the same lock again, which Java monitors permit for the owning
            // thread.
            if (!isRegistered()) {
                // Failures, such as an application context that is not an Application, are
                // swallowed and leave registered false, so the next registration tries again.
                try {
                    Application application = (Application)ctx.getApplicationContext();
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    registered = true;
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void unregisterActivityListener(@NonNull Context ctx, @NonNull ActivityListener listener) {
        synchronized (lock) {
            activityListeners.remove(listener);
            // Called after removal so the callbacks are dropped as soon as the last listener of
            // either kind leaves.
            unregisterIfIdle(ctx);
        }
    }

    @Override
    public void registerAppStateListener(@NonNull Context ctx, @NonNull AppStateListener listener) {
        synchronized (lock) {
            appStateListeners.put(listener, null);
            // Same lazy registration as for activity listeners; whichever kind arrives first
            // registers the shared callbacks.
            if (!isRegistered()) {
                try {
                    Application application = (Application)ctx.getApplicationContext();
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    registered = true;
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void unregisterAppStateListener(@NonNull Context ctx, @NonNull AppStateListener listener) {
        synchronized (lock) {
            appStateListeners.remove(listener);
            unregisterIfIdle(ctx);
        }
    }

    // Drops the lifecycle callbacks once no listener is left.
    private void unregisterIfIdle(@NonNull Context ctx) {
        synchronized (lock) {
            // Both sets must be empty; WeakHashMap drops collected keys before answering isEmpty,
            // so collected listeners never keep the callbacks registered.
            if (activityListeners.isEmpty() && appStateListeners.isEmpty()) {
                try {
                    if (isRegistered()) {
                        Application application = (Application) ctx.getApplicationContext();
                        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        registered = false;
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

}
