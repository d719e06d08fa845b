/*
 * Tracks the device orientation and fans out configuration and lifecycle events.
 * onConfigurationChanged notifies orientation listeners only when the orientation differs from the
 * cached one, and dispatchStart and dispatchStop call every registered lifecycle listener.
 * Listeners are kept in hash sets, so adding one twice has no effect and the call order is not
 * defined.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class ConfigurationObserver {

    @NonNull
    private final Set<LifecycleListener2> lifecycleListeners;
    @NonNull
    private final Set<OrientationListener> orientationListeners;
    private int orientation;

    public ConfigurationObserver(@NonNull final Context context) {
        // Seeds the cache from the context, so the first change event is compared with the real
        // starting orientation.
        orientation = readOrientation(context);
        orientationListeners = new HashSet<>();
        lifecycleListeners = new HashSet<>();
    }

    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        int newOrientation = newConfig.orientation;

        if (newOrientation != orientation) {
            for (OrientationListener listener : orientationListeners) {
                listener.onOrientationChanged(newOrientation);
            }

            // The cache changes only on an actual change, so repeated events with the same
            // orientation notify nobody.
            orientation = newOrientation;
        }
    }

    public void dispatchStart() {
        // Adding or removing a listener from inside a callback changes the set during iteration,
        // and HashSet's iterator then throws ConcurrentModificationException.
        for (LifecycleListener2 listener : lifecycleListeners) {
            listener.onStart();
        }
    }

    public void removeLifecycleListener(@NonNull final LifecycleListener2 listener) {
        lifecycleListeners.remove(listener);
    }

    public void dispatchStop() {
        for (LifecycleListener2 listener : lifecycleListeners) {
            listener.onStop();
        }
    }

    public void addLifecycleListener(@NonNull final LifecycleListener2 listener) {
        lifecycleListeners.add(listener);
    }

    private int readOrientation(@NonNull final Context context) {
        return context.getResources().getConfiguration().orientation;
    }

}
