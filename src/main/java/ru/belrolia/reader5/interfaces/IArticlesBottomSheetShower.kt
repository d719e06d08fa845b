/*
 * Lists what a host must provide to open, dismiss and query article bottom sheets and to handle
 * back navigation. showBottomSheetArticles takes nullable arguments that default to null and may
 * return no sheet.
 */
package ru.belrolia.reader5.interfaces

import android.os.Bundle

import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader5.fragment.dialog.BottomSheetArticles

interface IArticlesBottomSheetShower {
    fun showBottomSheetWebViewArticle(bundle: Bundle)
    fun showBottomSheetArticle(bundle: Bundle)
    fun dismissBottomSheet()
    fun onBackClicked()
    fun showBottomSheetArticles(
        articleShort: ArticleShort? = null,
        feed: Feed? = null
    ): BottomSheetArticles?

    fun getBottomSheetFragment(): BottomSheetArticles?
    fun isBackButtonVisible():  Boolean
}
