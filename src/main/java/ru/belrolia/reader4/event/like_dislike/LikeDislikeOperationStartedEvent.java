/*
 * BaseEvent subclass with no fields; only its class carries meaning.
 */
package ru.belrolia.reader4.event.like_dislike;

import ru.belrolia.reader4.event.BaseEvent;

public class LikeDislikeOperationStartedEvent extends BaseEvent
{
    public LikeDislikeOperationStartedEvent()
    {
    }
}
