/*
 * Holds, as an INewsModel, the current feed, the toolbar title, the current tab, the tab list and
 * the article list. It overrides equals, hashCode and toString so that all three work over these
 * five values.
 */
package ru.belrolia.reader5.data.news

import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.data.ITopTab

class NewsModel(
    currentFeed: Feed?,
    toolbarTitle: String?,
    currentTabItem: ITopTab?,
    tabs: List<ITopTab>,
    news: List<IArticle>
) : INewsModel {

    // INewsModel is a Java interface, so its getters are overridden as functions.
    private val mCurrentFeed = currentFeed
    private val mToolbarTitle = toolbarTitle
    private val mCurrentTabItem = currentTabItem
    private val mTabs = tabs
    private val mNews = news

    override fun getCurrentFeed(): Feed? = mCurrentFeed
    override fun getToolbarTitle(): String? = mToolbarTitle
    override fun getCurrentTabItem(): ITopTab? = mCurrentTabItem
    override fun getTabs(): List<ITopTab> = mTabs
    override fun getNews(): List<IArticle> = mNews

    /**
     * All five properties must match, and the lists compare element by element through each
     * element's equals, so order matters.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val newsModel = o as NewsModel

        if (currentFeed != newsModel.currentFeed) return false
        if (toolbarTitle != newsModel.toolbarTitle) return false
        if (currentTabItem != newsModel.currentTabItem) return false
        if (tabs != newsModel.tabs) return false
        return if (news != newsModel.news) false else true
    }

    /**
     * Folds the five hashes with a multiplier of 31 and counts null as 0; with a null feed, title
     * and tab and two empty lists (hash 1 each), it gives 31*(31*0+1)+1 = 32.
     */
    override fun hashCode(): Int {
        var result = currentFeed?.hashCode() ?: 0
        result = 31 * result + (toolbarTitle?.hashCode() ?: 0)
        result = 31 * result + (currentTabItem?.hashCode() ?: 0)
        result = 31 * result + tabs.hashCode()
        result = 31 * result + news.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsModel(" +
                "toolbarTitle=$toolbarTitle, " +
                "currentTabItem=$currentTabItem, " +
                "topTabs=$tabs, " +
                "feed=$currentFeed, " +
                "articles=$news" +
                ")"
    }

}
