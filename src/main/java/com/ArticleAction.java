package com;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

/**
 * A screen that opens a linked article when the user taps it (in an article body, a search result
 * or an informer).
 */
public interface ArticleAction {
    void selected(LinkedArticleItem pData);
}
