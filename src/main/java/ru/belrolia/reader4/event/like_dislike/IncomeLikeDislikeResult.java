/*
 * Immutable event wrapping one LikeDislikeBodyItem; the constructor stores the reference and the
 * getter returns that same object.
 */
package ru.belrolia.reader4.event.like_dislike;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomeLikeDislikeResult extends BaseEvent
{
    @NonNull
    private final LikeDislikeBodyItem likeDislikeBodyItem;

    /**
     * The item is not copied, so changes made to it elsewhere show through getLikeDislikeBodyItem.
     */
    public IncomeLikeDislikeResult(@NonNull LikeDislikeBodyItem likeDislikeBodyItem)
    {
        this.likeDislikeBodyItem = likeDislikeBodyItem;
    }

    @NonNull
    public LikeDislikeBodyItem getLikeDislikeBodyItem()
    {
        return likeDislikeBodyItem;
    }
}
