/*
 * Event object that reports the outcome of a comment block request. It holds a success flag, the
 * article and comment ids it concerns, whether the comment ended up blocked, and an optional error
 * code and message. The constructor and the setters check the two ids and throw on null. The error
 * strings have no such check, so consumers must expect null there. Every field has a setter, so an
 * instance can be changed by anyone holding it after it is posted.
 */
package ru.belrolia.reader4.event.comments;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.event.BaseEvent;

public final class BlockCommentResult extends BaseEvent {

    public static final int $stable = 8;
    private String articleId;
    private String commentId;
    private boolean isCommentBlocked;
    private boolean isSuccessful;
    private String errorCode;
    private String errorMessage;

    /**
     * Both booleans are positional: success comes first and the blocked flag fourth. Swapping them
     * still compiles but inverts their meaning.
     */
    public BlockCommentResult(boolean pIsSuccessful, String pArticleId, String pCommentId, boolean pIsCommentBlocked, String pErrorCode, String pErrorMessage) {
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        Intrinsics.checkNotNullParameter(pCommentId, "pCommentId");
        isSuccessful = pIsSuccessful;
        articleId = pArticleId;
        commentId = pCommentId;
        isCommentBlocked = pIsCommentBlocked;
        errorCode = pErrorCode;
        errorMessage = pErrorMessage;
    }

    public final String getArticleId() {
        return articleId;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final boolean isCommentBlocked() {
        return isCommentBlocked;
    }

    public final boolean isSuccessful() {
        return isSuccessful;
    }

    public final void setArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "<set-?>");
        this.articleId = articleId;
    }

    public final void setCommentBlocked(boolean commentBlocked) {
        isCommentBlocked = commentBlocked;
    }

    public final void setCommentId(String commentId) {
        Intrinsics.checkNotNullParameter(commentId, "<set-?>");
        this.commentId = commentId;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }
}
