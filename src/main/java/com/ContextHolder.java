/*
 * Keeps the latest Context in a volatile field and calls every registered listener each time
 * setContext supplies a new one. A listener added while a context is present is also called at
 * once with it.
 */
package com;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stores the current context and passes it to subscribed listeners.
 */
public final class ContextHolder {

    private volatile Context context;
    /**
     * The copy-on-write set lets setContext iterate while other threads add or remove listeners,
     * and it ignores duplicate registrations.
     */
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    public void clearContext() {
        // Listeners are not notified on clear; getContext returns null afterwards.
        context = null;
    }

    public void setContext(@NonNull3 Context newContext) {
        this.context = newContext;
        for (ContextListener ListenerImpl : listeners) {
            ListenerImpl.onContextAvailable(newContext);
        }
    }

    @Nullable2
    public Context getContext() {
        return context;
    }

    /**
     * Subscribes given listener on application context
     */
    public void addListener(@NonNull3 ContextListener listener) {
        // Registers first and then replays the current context, so a late subscriber does not wait
        // for the next setContext.
        listeners.add(listener);
        Context current = context;
        if (current != null) {
            listener.onContextAvailable(current);
        }
    }

    public void removeListener(@NonNull3 ContextListener listener) {
        listeners.remove(listener);
    }

}
