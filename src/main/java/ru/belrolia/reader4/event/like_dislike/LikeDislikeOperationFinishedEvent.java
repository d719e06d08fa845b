/*
 * Immutable event carrying an optional message; null is accepted and getMessage returns it
 * unchanged.
 */
package ru.belrolia.reader4.event.like_dislike;

import com.NullableValue;

import ru.belrolia.reader4.event.BaseEvent;

public class LikeDislikeOperationFinishedEvent extends BaseEvent
{
    @NullableValue
    private final String mMessage;

    public LikeDislikeOperationFinishedEvent(@NullableValue String message)
    {
        mMessage = message;
    }

    @NullableValue
    public String getMessage()
    {
        return mMessage;
    }
}
