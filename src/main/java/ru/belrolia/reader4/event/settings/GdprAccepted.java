/*
 * BaseEvent subclass holding nothing; only its type is significant.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class GdprAccepted extends BaseEvent
{
    public GdprAccepted()
    {
    }
}
