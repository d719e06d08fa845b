/*
 * Field-less BaseEvent subclass; only its class carries meaning.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoUpdateAllData extends BaseEvent
{
    public DoUpdateAllData()
    {
    }
}
