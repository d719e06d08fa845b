package com;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Delayed delivery of an event: when the main handler runs it, the event is posted.
 */
public final class EventRunner implements Runnable {

    private final BaseEvent event;

    public EventRunner(BaseEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        event.post();
    }
}
