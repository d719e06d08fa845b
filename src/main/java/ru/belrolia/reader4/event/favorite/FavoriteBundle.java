/*
 * ArticleBundle whose inherited mFeedId is set to "favorites" on construction.
 */
package ru.belrolia.reader4.event.favorite;

import ru.belrolia.reader4.data.article.ArticleBundle;

public class FavoriteBundle extends ArticleBundle
{
    public FavoriteBundle()
    {
        mFeedId = "favorites";
    }
}
