/*
 * Event naming a tab either by feed id or by index; each constructor fills one of them and sets
 * the other to an empty marker.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.IntRange;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedNewsTab extends BaseEvent
{
    @Nullable
    private final String mFeedId;
    private final int mIndex;

    public SelectedNewsTab(@Nullable String feedId)
    {
        mFeedId = feedId;
        mIndex = -1;
    }

    @Nullable
    public String getFeedId()
    {
        return mFeedId;
    }

    public int getIndex()
    {
        return mIndex;
    }

    /**
     * For example, new SelectedNewsTab(2) gives getFeedId() null and getIndex() 2, while the
     * String constructor gives index -1.
     */
    public SelectedNewsTab(@IntRange(from = 0) int index)
    {
        mFeedId = null;
        mIndex = index;
    }
}
