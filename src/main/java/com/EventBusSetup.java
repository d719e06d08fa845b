package com;

import de.greenrobot.event.SubscriberExceptionEvent;
import de.greenrobot.event.EventBus;

/**
 * App-wide set-up of the event bus, run once at start: an exception thrown by any subscriber is
 * handed to the error log instead of being lost on the bus.
 */
public final class EventBusSetup {

    private static final EventBusSetup SUBSCRIBER = new EventBusSetup();

    private EventBusSetup() {
    }

    public static void initialize() {
        if (!EventBus.getDefault().isRegistered(SUBSCRIBER)) {
            EventBus.getDefault().register(SUBSCRIBER);
        }
    }

    public void onEvent(SubscriberExceptionEvent event) {
        ErrorLogger.logError(event.throwable);
    }
}
