/*
 * Empty BaseEvent subclass, distinguished solely by its class.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoResetMain extends BaseEvent
{
    public DoResetMain()
    {
    }
}
