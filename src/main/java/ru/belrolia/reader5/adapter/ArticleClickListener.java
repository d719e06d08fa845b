/*
 * Callback for a tap on a short article, given with its placement.
 */
package ru.belrolia.reader5.adapter;

import ru.belrolia.reader4.data.article.ArticleShort;

public interface ArticleClickListener {
    void onClick(ArticleShort articleShort, ArticleShort.ArticlePlacement articlePlacement);
}
