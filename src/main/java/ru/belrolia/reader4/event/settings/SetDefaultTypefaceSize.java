/*
 * Field-less BaseEvent subclass; its class alone carries meaning.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class SetDefaultTypefaceSize extends BaseEvent
{
    public SetDefaultTypefaceSize()
    {
    }
}
