/*
 * Handles swipe-to-refresh for one news tab. It clears the cached ads, then opens the tab's feed
 * at page 1 on a new thread so that the loading stays off the UI thread.
 */
package com

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.belrolia.reader4.FeedLoader
import ru.belrolia.reader5.util.NewsAdapterAdsCache

internal class NewsTabRefreshListener(
    private val newsTabId: String,
    private val tabIndex: Int
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        NewsAdapterAdsCache.clear()
        val refreshThread: Thread = object : Thread() {
            override fun run() {
                super.run()
                FeedLoader.getInstance().openFeed(newsTabId, 1)
            }
        }
        refreshThread.start()
    }
}
