package com;

/**
 * The app's event bus: the process-wide default EventBus that every event's post() goes to.
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    public static de.greenrobot.event.EventBus getDefault() {
        return de.greenrobot.event.EventBus.getDefault();
    }
}
