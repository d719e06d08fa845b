/*
 * Immutable event carrying an optional message; null is accepted and getMessage returns it
 * unchanged.
 */
package ru.belrolia.reader4.event.like_dislike;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class LikeDislikeOperationFinishedEvent extends BaseEvent
{
    @Nullable
    private final String mMessage;

    public LikeDislikeOperationFinishedEvent(@Nullable String message)
    {
        mMessage = message;
    }

    @Nullable
    public String getMessage()
    {
        return mMessage;
    }
}
