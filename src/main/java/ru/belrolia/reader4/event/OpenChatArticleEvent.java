/*
 * Immutable event with an article's id, issuer and URL, all required non-null at construction and
 * fixed thereafter.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

public final class OpenChatArticleEvent extends BaseEvent {
    public static final int $stable = 8;
    private final String articleId;
    private final String articleIssuer;
    private final String articleUrl;

    /**
     * Note the order: id before issuer, the reverse of the comment events in this package, then
     * the URL; swapping the first two strings still compiles.
     */
    public OpenChatArticleEvent(String articleId, String articleIssuer, String articleUrl) {
        super();
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Intrinsics.checkNotNullParameter(articleIssuer, "articleIssuer");
        Intrinsics.checkNotNullParameter(articleUrl, "articleUrl");
        this.articleId = articleId;
        this.articleIssuer = articleIssuer;
        this.articleUrl = articleUrl;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getArticleIssuer() {
        return this.articleIssuer;
    }

    public final String getArticleUrl() {
        return this.articleUrl;
    }
}
