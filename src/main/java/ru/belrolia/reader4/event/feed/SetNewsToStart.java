/*
 * BaseEvent subclass without fields; only its type is meaningful.
 */
package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

public class SetNewsToStart extends BaseEvent
{
    public SetNewsToStart()
    {
    }
}
