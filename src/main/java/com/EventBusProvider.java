package com;
import de.greenrobot.event.EventBus;

/**
 * Hands out the app's default event bus (see {@link EventBus}) under the names its callers use.
 */
public final class EventBusProvider {
    private EventBusProvider() {
    }

    public static de.greenrobot.event.EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static de.greenrobot.event.EventBus getBus() {
        return EventBus.getDefault();
    }

    public static de.greenrobot.event.EventBus getInstance() {
        return EventBus.getDefault();
    }
}
