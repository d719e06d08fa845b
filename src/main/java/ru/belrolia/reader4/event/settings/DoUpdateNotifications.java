/*
 * Stateless BaseEvent subclass, meaningful only through its class.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoUpdateNotifications extends BaseEvent
{
    public DoUpdateNotifications()
    {
    }
}
