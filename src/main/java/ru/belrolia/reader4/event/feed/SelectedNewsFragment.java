/*
 * Immutable event pairing a position with a feed id; both are set once in the constructor and are
 * only read afterwards.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedNewsFragment extends BaseEvent
{
    private final int mPosition;
    @NonNull
    private final String mFeedId;

    /**
     * The annotation is the only guard on feedId; no runtime null check is made.
     */
    public SelectedNewsFragment(int position, @NonNull String feedId)
    {
        mPosition = position;
        mFeedId = feedId;
    }

    @NonNull
    public String getFeedId()
    {
        return mFeedId;
    }

    public int getPosition()
    {
        return mPosition;
    }
}
