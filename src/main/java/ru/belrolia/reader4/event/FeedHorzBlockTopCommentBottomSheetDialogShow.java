/*
 * Mutable event pairing a Comment with the issuer and id of its article; all three values must be
 * non-null, which the constructor and every setter enforce through Kotlin's Intrinsics check.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.data.comment.Comment;

public final class FeedHorzBlockTopCommentBottomSheetDialogShow extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private Comment comment;

    /**
     * Takes the comment first, then issuer and article id; the Comment is kept by reference, so
     * later changes to that object show through getComment.
     */
    public FeedHorzBlockTopCommentBottomSheetDialogShow(Comment pComment, String pArticleIssuer, String pArticleId) {
        super();
        Intrinsics.checkNotNullParameter(pComment, "pComment");
        Intrinsics.checkNotNullParameter(pArticleIssuer, "pArticleIssuer");
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        this.comment = pComment;
        this.articleIssuer = pArticleIssuer;
        this.articleId = pArticleId;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getArticleIssuer() {
        return this.articleIssuer;
    }

    public final Comment getComment() {
        return this.comment;
    }

    public final void setArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "<set-?>");
        this.articleId = articleId;
    }

    public final void setArticleIssuer(String articleIssuer) {
        Intrinsics.checkNotNullParameter(articleIssuer, "<set-?>");
        this.articleIssuer = articleIssuer;
    }

    /**
     * The same non-null rule applies when replacing the comment after construction.
     */
    public final void setComment(Comment comment) {
        Intrinsics.checkNotNullParameter(comment, "<set-?>");
        this.comment = comment;
    }
}
