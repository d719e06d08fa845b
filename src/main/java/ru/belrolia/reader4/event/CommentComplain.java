/*
 * Mutable event naming a comment by article issuer, article id and comment id; the two article
 * fields are null-checked on construction and in their setters, while the comment id may be null
 * throughout.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

public final class CommentComplain extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private String commentId;

    /**
     * Argument order is issuer, article id, comment id; the checks run before any field is
     * assigned, so a null argument yields no event at all.
     */
    public CommentComplain(String pArticleIssuer, String pArticleId, String commentId) {
        super();
        Intrinsics.checkNotNullParameter(pArticleIssuer, "pArticleIssuer");
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        this.articleIssuer = pArticleIssuer;
        this.articleId = pArticleId;
        this.commentId = commentId;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getArticleIssuer() {
        return this.articleIssuer;
    }

    public final String getCommentId() {
        return this.commentId;
    }

    public final void setArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "<set-?>");
        this.articleId = articleId;
    }

    public final void setArticleIssuer(String articleIssuer) {
        Intrinsics.checkNotNullParameter(articleIssuer, "<set-?>");
        this.articleIssuer = articleIssuer;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
