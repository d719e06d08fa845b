/*
 * BaseEvent subclass with no data; its type alone identifies it.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoUpdateDataManagement extends BaseEvent
{
    public DoUpdateDataManagement()
    {
    }
}
