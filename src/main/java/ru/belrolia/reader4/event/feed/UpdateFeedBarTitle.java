/*
 * Immutable event carrying one title string, which may be null; it is set in the constructor and
 * only read afterwards.
 */
package ru.belrolia.reader4.event.feed;

import com.NullableValue;

import ru.belrolia.reader4.event.BaseEvent;

public class UpdateFeedBarTitle extends BaseEvent
{
    @NullableValue
    private final String mTitle;

    public UpdateFeedBarTitle(@NullableValue String title)
    {
        mTitle = title;
    }

    @NullableValue
    public String getTitle()
    {
        return mTitle;
    }
}
