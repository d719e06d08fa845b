/*
 * Mutable event holding one vertical offset, set after construction.
 */
package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

public class NewsScrolled extends BaseEvent
{
    /**
     * Defaults to 0, and values of any sign or size are accepted.
     */
    private int mDy;
    public NewsScrolled()
    {
    }

    public int getDy()
    {
        return mDy;
    }

    public void setDy(int dy)
    {
        mDy = dy;
    }
}
