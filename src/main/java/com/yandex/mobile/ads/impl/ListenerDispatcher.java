/*
 * Fans volume and pause events out to every registered VisibilityListener: a volume change sets
 * each one active or inactive, a pause resets each one, and a reset event is ignored.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerDispatcher implements AdLoadListener, AdTracker {

    /**
     * A copy-on-write list lets listeners be added or removed while an event is being dispatched;
     * each loop walks a snapshot taken when it starts.
     */
    @NonNull
    private final List<VisibilityListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull final VisibilityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull final VisibilityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onVolumeChanged(final boolean active) {
        for (final VisibilityListener listener : listeners) {
            listener.setActive(active);
        }
    }

    @Override
    public void onPaused() {
        for (final VisibilityListener listener : listeners) {
            listener.reset();
        }
    }

    @Override
    public void onReset() {
        // No-op
    }
}
