package com;

/**
 * The app's event bus under its short name: the one default bus of greenrobot's EventBus 2, which
 * the classes that import {@code de.greenrobot.event.EventBus} use too, so both reach the same
 * subscribers.
 */
public final class EventBus {
    private EventBus() {
    }

    public static de.greenrobot.event.EventBus getDefault() {
        return de.greenrobot.event.EventBus.getDefault();
    }
}
