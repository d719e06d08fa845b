package com

import android.os.Bundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.hs.Feed

/**
 * A screen that opens articles: a single article (stored or from the web) from its bundle, or an
 * article of a feed; reOpen brings an article screen that is already open to the front.
 */
interface ArticleNavigator {
    fun showBottomSheetWebViewArticle(bundle: Bundle, reOpen: Boolean = false)

    fun showBottomSheetArticle(bundle: Bundle, reOpen: Boolean = false)

    fun showBottomSheetArticles(
        pArticleShort: ArticleShort?,
        pFeed: Feed?,
        articlePlacement: ArticleShort.ArticlePlacement,
        reopenArticle: Boolean = false,
    )
}
