package com;

import ru.belrolia.riadata.core.model.IArticle;

/**
 * An adapter of a list of articles that hands out the item at a position; the scroll listeners
 * that send article hits read the shown rows through it.
 */
public interface ArticleListHost {
    IArticle getItem(int position);
}
