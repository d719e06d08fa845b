/*
 * Mutable event holding an article's issuer and id, a comment id and a block flag. The constructor
 * and the two article setters throw on null through Kotlin's Intrinsics check, while the comment
 * id may stay null.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

public final class CommentBlockContent extends BaseEvent {
    public static final int $stable = 8;
    private String articleId;
    private String articleIssuer;
    private boolean blockComment;
    private String commentId;

    /**
     * The flag comes first here but is assigned last; blockType becomes blockComment, and
     * commentId is stored without a null check.
     */
    public CommentBlockContent(boolean blockType, String pArticleIssuer, String pArticleId, String commentId) {
        super();
        Intrinsics.checkNotNullParameter(pArticleIssuer, "pArticleIssuer");
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        this.articleIssuer = pArticleIssuer;
        this.articleId = pArticleId;
        this.commentId = commentId;
        this.blockComment = blockType;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getArticleIssuer() {
        return this.articleIssuer;
    }

    public final boolean getBlockComment() {
        return this.blockComment;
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

    public final void setBlockComment(boolean blockComment) {
        this.blockComment = blockComment;
    }

    /**
     * Unlike the article setters, this accepts null.
     */
    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
