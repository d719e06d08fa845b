/*
 * Holds an article bundle together with the id of the article to start from, and returns both
 * unchanged through the IFullArticlesModel getters.
 */
package ru.belrolia.reader5.data.article;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader5.data.IFullArticlesModel;

public final class ArticlesModel implements IFullArticlesModel {

    /**
     * The bundle is checked at once and a null one fails here, while articleId is not checked, so
     * getStartedArticleId may return null.
     */
    public ArticlesModel(ArticleBundle bundle, String articleId) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.bundle = bundle;
        this.articleId = articleId;
    }

    @Override
    public ArticleBundle getArticles() {
        return bundle;
    }

    @Override
    public String getStartedArticleId() {
        return articleId;
    }

    private final ArticleBundle bundle;
    private final String articleId;
}
