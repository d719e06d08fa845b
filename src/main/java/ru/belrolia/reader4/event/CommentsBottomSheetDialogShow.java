/*
 * Event carrying a comment and its article issuer. Both fields are marked nullable, so receivers
 * must check them before use.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.comment.Comment;

public class CommentsBottomSheetDialogShow extends BaseEvent
{
    @Nullable
    private final Comment mComment;
    @Nullable
    private final String mArticleIssuer;

    public CommentsBottomSheetDialogShow(Comment comment, String articleIssuer)
    {
        mComment = comment;
        mArticleIssuer = articleIssuer;
    }

    @Nullable
    public String getArticleIssuer()
    {
        return mArticleIssuer;
    }

    @Nullable
    public Comment getComment()
    {
        return mComment;
    }
}
