package ru.belrolia.reader4.event;

import com.qy3;

/**
 * Event for blocking or unblocking a comment author; issuer and article id must be non-null, the
 * user id may be null.
 */
public final class CommentBlockUser extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private boolean blockUser;
    private String userId;

    /**
     * The flag is stored as blockUser despite the parameter name.
     */
    public CommentBlockUser(boolean blockReason, String pArticleIssuer, String pArticleId, String userId) {
        super();
        qy3.ˉ(pArticleIssuer, "pArticleIssuer");
        qy3.ˉ(pArticleId, "pArticleId");
        this.articleIssuer = pArticleIssuer;
        this.articleId = pArticleId;
        this.userId = userId;
        this.blockUser = blockReason;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getArticleIssuer() {
        return this.articleIssuer;
    }

    public final boolean getBlockUser() {
        return this.blockUser;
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

    public final void setBlockUser(boolean blockUser) {
        this.blockUser = blockUser;
    }

    /**
     * Null is accepted, as in the constructor.
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
