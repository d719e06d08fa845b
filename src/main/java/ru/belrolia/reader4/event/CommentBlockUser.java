/*
 * Mutable event holding an article's issuer and id, a user id and a block flag; the article fields
 * are null-checked in the constructor and setters, the user id nowhere.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

public final class CommentBlockUser extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private boolean blockUser;
    private String userId;

    /**
     * The blockReason argument is stored as blockUser; argument order is flag, issuer, article id,
     * user id.
     */
    public CommentBlockUser(boolean blockReason, String pArticleIssuer, String pArticleId, String userId) {
        super();
        Intrinsics.checkNotNullParameter(pArticleIssuer, "pArticleIssuer");
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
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

    /**
     * Throws on null through Intrinsics, like the constructor's check on pArticleId.
     */
    public final void setArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "<set-?>");
        this.articleId = articleId;
    }

    public final void setArticleIssuer(String articleIssuer) {
        Intrinsics.checkNotNullParameter(articleIssuer, "<set-?>");
        this.articleIssuer = articleIssuer;
    }

    public final void setBlockUser(boolean blockUser) {
        this.blockUser = blockUser;
    }

    /**
     * Accepts null, matching the unchecked constructor argument.
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
