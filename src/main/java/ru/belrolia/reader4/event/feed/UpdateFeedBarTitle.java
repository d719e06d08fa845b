/*
 * Immutable event carrying one title string, which may be null; it is set in the constructor and
 * only read afterwards.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class UpdateFeedBarTitle extends BaseEvent
{
    @Nullable
    private final String mTitle;

    public UpdateFeedBarTitle(@Nullable String title)
    {
        mTitle = title;
    }

    @Nullable
    public String getTitle()
    {
        return mTitle;
    }
}
