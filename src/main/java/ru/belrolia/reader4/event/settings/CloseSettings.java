/*
 * BaseEvent subclass holding no data; its class alone is the message.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class CloseSettings extends BaseEvent
{

    public CloseSettings()
    {
    }
}
