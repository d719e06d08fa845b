package ru.belrolia.reader4.event;

import com.qy3;

/**
 * Complaint about a user's comment; unlike CommentComplain, all four ids are required non-null, in
 * the constructor and in every setter.
 */
public final class CommentUserComplain extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private String commentId;
    private String userId;

    /**
     * The order is user, issuer, article, comment, unlike the other comment events, which start
     * with a flag or with the issuer.
     */
    public CommentUserComplain(String pUserId, String pArticleIssuer, String pArticleId, String pCommentId) {
        super();
        // Each argument is checked before any field is assigned.
        qy3.ˉ(pUserId, "pUserId");
        qy3.ˉ(pArticleIssuer, "pArticleIssuer");
        qy3.ˉ(pArticleId, "pArticleId");
        qy3.ˉ(pCommentId, "pCommentId");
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
        qy3.ˉ(articleId, "<set-?>");
        this.articleId = articleId;
    }

    public final void setArticleIssuer(String articleIssuer) {
        qy3.ˉ(articleIssuer, "<set-?>");
        this.articleIssuer = articleIssuer;
    }

    public final void setCommentId(String commentId) {
        qy3.ˉ(commentId, "<set-?>");
        this.commentId = commentId;
    }

    public final void setUserId(String userId) {
        qy3.ˉ(userId, "<set-?>");
        this.userId = userId;
    }
}
