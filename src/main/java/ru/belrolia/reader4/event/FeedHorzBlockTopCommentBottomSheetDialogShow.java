package ru.belrolia.reader4.event;

import com.qy3;

import ru.belrolia.reader4.data.comment.Comment;

/**
 * Asks to show the bottom sheet for a top comment of a feed block; comment, issuer and article id
 * all stay non-null through the constructor and setters.
 */
public final class FeedHorzBlockTopCommentBottomSheetDialogShow extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private Comment comment;

    public FeedHorzBlockTopCommentBottomSheetDialogShow(Comment pComment, String pArticleIssuer, String pArticleId) {
        super();
        // All three arguments are checked before any assignment.
        qy3.ˉ(pComment, "pComment");
        qy3.ˉ(pArticleIssuer, "pArticleIssuer");
        qy3.ˉ(pArticleId, "pArticleId");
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
        qy3.ˉ(articleId, "<set-?>");
        this.articleId = articleId;
    }

    public final void setArticleIssuer(String articleIssuer) {
        qy3.ˉ(articleIssuer, "<set-?>");
        this.articleIssuer = articleIssuer;
    }

    public final void setComment(Comment comment) {
        qy3.ˉ(comment, "<set-?>");
        this.comment = comment;
    }
}
