/*
 * Mutable event naming a user and a comment under an article; unlike the similar comment events,
 * each of its four strings is checked for null in the constructor and in its setter.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

public final class CommentUserComplain extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private String commentId;
    private String userId;

    /**
     * The user id comes first in the arguments, before issuer, article id and comment id, though
     * the fields are assigned in a different order; all four checks finish before any assignment.
     */
    public CommentUserComplain(String pUserId, String pArticleIssuer, String pArticleId, String pCommentId) {
        super();
        Intrinsics.checkNotNullParameter(pUserId, "pUserId");
        Intrinsics.checkNotNullParameter(pArticleIssuer, "pArticleIssuer");
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        Intrinsics.checkNotNullParameter(pCommentId, "pCommentId");
        this.articleIssuer = pArticleIssuer;
        this.articleId = pArticleId;
        this.userId = pUserId;
        this.commentId = pCommentId;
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

    public final String getUserId() {
        return this.userId;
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
     * Rejects null, so a comment id once set can never become null here.
     */
    public final void setCommentId(String commentId) {
        Intrinsics.checkNotNullParameter(commentId, "<set-?>");
        this.commentId = commentId;
    }

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }
}
