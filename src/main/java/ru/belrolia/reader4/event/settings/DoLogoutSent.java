/*
 * Event carrying one logout success flag in a public, mutable field that isSuccessful() reads
 * back.
 */
package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

public class DoLogoutSent extends BaseEvent
{
    public boolean isSuccessful;

    public DoLogoutSent(boolean isSuccessful)
    {
        this.isSuccessful = isSuccessful;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }
}
