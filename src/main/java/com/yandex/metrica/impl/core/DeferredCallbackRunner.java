/*
 * Holds identity callbacks until the first identity state arrives, then hands them that state.
 * Before any onChanged call, addListener only queues the callback. onChanged stores the state,
 * sets the ready flag and flushes the queue. After that, each new callback is invoked at once and
 * dropped from the set. Both public entry points are synchronized, so the set, the flag and the
 * state are all guarded by this object's monitor.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.HashSet;
import java.util.Set;

public class DeferredCallbackRunner implements IdentityManager.IdentityListener {

    @Nullable2
    private IdentityInfo state;
    /**
     * Stays false until the first onChanged and is never reset, so from then on every added
     * callback receives state immediately instead of waiting.
     */
    private boolean dispatchIfReady;

    @NonNull3
    private final Set<IdentityCallback> pendingListeners = new HashSet<IdentityCallback>();

    public DeferredCallbackRunner(@NonNull3 Context context) {
        this(ServiceLocator.getInstance().getIdentityManager(), new IdentityInitializer(context));
    }

    @VisibleForTesting
    public DeferredCallbackRunner(@NonNull3 IdentityManager identityManager,
                                  @NonNull3 IdentityInitializer initializer) {
        identityManager.addListener(new IdentityListenerProxy(this));
        initializer.init();
    }

    private void notifyIfReady(@NonNull3 IdentityCallback listener) {
        if (dispatchIfReady) {
            listener.onIdentityReceived(state);
            pendingListeners.remove(listener);
        }
    }

    @Override
    public synchronized void onChanged(@NonNull3 IdentityInfo state, @NonNull3 ChannelType type) {
        this.state = state;
        dispatchIfReady = true;
        notifyPending();
    }

    private void notifyPending() {
        if (dispatchIfReady) {
            for (IdentityCallback pendingListener : pendingListeners) {
                pendingListener.onIdentityReceived(state);
            }
            pendingListeners.clear();
        }
    }

    public synchronized void addListener(@NonNull3 IdentityCallback listener) {
        pendingListeners.add(listener);
        notifyIfReady(listener);
    }
}
