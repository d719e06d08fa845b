/*
 * Mutable event holding one percentage, which is set after construction through setVisiblePercent.
 */
package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

public class FirstItemScrolled extends BaseEvent
{
    /**
     * Stays 0 until setVisiblePercent is called, and no range is enforced.
     */
    private int mVisiblePercent;
    public FirstItemScrolled()
    {
    }

    public int getVisiblePercent()
    {
        return mVisiblePercent;
    }

    public void setVisiblePercent(int visiblePercent)
    {
        mVisiblePercent = visiblePercent;
    }
}
