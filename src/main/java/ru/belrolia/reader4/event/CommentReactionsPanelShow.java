/*
 * Event that bundles a show flag, the article issuer, the article id, a comment and a vertical
 * offset, all fixed at construction.
 */
package ru.belrolia.reader4.event;

import ru.belrolia.reader4.data.comment.Comment;

public class CommentReactionsPanelShow extends BaseEvent
{
    private final boolean mShow;
    private final String mArticleIssuer;
    private final String mArticleId;
    private final Comment mComment;
    private final Integer mOffsetY;

    public CommentReactionsPanelShow(boolean show, String articleIssuer, String articleId,
                                     Comment comment, Integer offsetY)
    {
        mShow = show;
        mArticleIssuer = articleIssuer;
        mArticleId = articleId;
        mComment = comment;
        mOffsetY = offsetY;
    }

    public String getArticleId()
    {
        return mArticleId;
    }

    public String getArticleIssuer()
    {
        return mArticleIssuer;
    }

    public Comment getComment()
    {
        return mComment;
    }

    /**
     * Boxed Integer, so the offset may be null when the sender supplied none.
     */
    public Integer getOffsetY()
    {
        return mOffsetY;
    }

    public boolean getShow()
    {
        return mShow;
    }
}
