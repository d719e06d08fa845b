/*
 * Event carrying the result of reporting a comment's user: a success flag, the user and article
 * ids, and an optional error code and message. The constructor and the setters check the user and
 * article ids and throw on null, while the error strings may stay null. Every field has a setter,
 * so the object stays mutable after it is posted.
 */
package ru.belrolia.reader4.event.comments;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.event.BaseEvent;

public final class ReportCommentUserResult extends BaseEvent {

    public static final int $stable = 8;
    private boolean isSuccessful;
    private String userId;
    private String articleId;
    private String errorCode;
    private String errorMessage;

    /**
     * The user id comes before the article id. Both are Strings, so passing them in the wrong
     * order compiles and goes unnoticed.
     */
    public ReportCommentUserResult(boolean pIsSuccessful, String pUserId, String pArticleId, String pErrorCode, String pErrorMessage) {
        Intrinsics.checkNotNullParameter(pUserId, "pUserId");
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        isSuccessful = pIsSuccessful;
        articleId = pArticleId;
        userId = pUserId;
        errorCode = pErrorCode;
        errorMessage = pErrorMessage;
    }

    public final String getArticleId() {
        return articleId;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getUserId() {
        return userId;
    }

    public final boolean isSuccessful() {
        return isSuccessful;
    }

    public final void setArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "<set-?>");
        this.articleId = articleId;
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

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }
}
