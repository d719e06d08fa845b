/*
 * Event carrying one success flag; the field is public and mutable, and isSuccess() returns its
 * current value.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoFeedbackSent extends BaseEvent
{
    public boolean isSuccess;

    public DoFeedbackSent(boolean isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess()
    {
        return isSuccess;
    }
}
