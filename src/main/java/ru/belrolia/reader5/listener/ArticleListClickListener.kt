/*
 * Forwards a clicked article, together with the current feed, to the bottom-sheet shower, and
 * drops the click while feed is unset or no shower was supplied.
 */
package ru.belrolia.reader5.listener

import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower

class ArticleListClickListener(
    private var bottomSheet: IArticlesBottomSheetShower?,
) : ArticleClickListener {

    var feed: Feed? = null

    override fun onClick(articleShort: ArticleShort) {
        feed?.let {
            bottomSheet?.showBottomSheetArticles(articleShort, it)
        }
    }
}
