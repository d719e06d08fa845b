/*
 * BaseEvent subclass without state; only its type matters.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoResetFeedsLists extends BaseEvent
{
    public DoResetFeedsLists()
    {
    }
}
