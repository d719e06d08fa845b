/*
 * Event that exposes a nullable full article through getArticle; callers must handle null.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.ArticleFull;

public class FullArticleEvent extends BaseEvent {
    @Nullable
    private ArticleFull mArticle;

    @Nullable
    public ArticleFull getArticle() {
        return mArticle;
    }
}
