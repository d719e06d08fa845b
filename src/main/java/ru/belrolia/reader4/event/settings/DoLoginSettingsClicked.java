/*
 * Field-less BaseEvent subclass; its class alone identifies it.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoLoginSettingsClicked extends BaseEvent
{
    public DoLoginSettingsClicked()
    {
    }
}
