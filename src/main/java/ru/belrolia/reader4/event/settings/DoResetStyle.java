/*
 * BaseEvent subclass with no fields; its type is the whole message.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoResetStyle extends BaseEvent
{
    public DoResetStyle()
    {
    }
}
