/*
 * BaseEvent subclass with no fields; only its type is meaningful.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoGoBackTask extends BaseEvent
{
    public DoGoBackTask()
    {
    }
}
