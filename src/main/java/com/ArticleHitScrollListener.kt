/*
 * Sends a MobileHitManager hit for recently published short articles that are on screen when a
 * RecyclerView stops scrolling. It acts only when the layout manager is a LinearLayoutManager and
 * the adapter is also an ArticleListHost, from which items are read with getItem.
 */
package com

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.util.MobileHitManager

class ArticleHitScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager
            val adapter = recyclerView.adapter
            // The itemCount check skips the scan when the list is empty.
            if (layoutManager is LinearLayoutManager && adapter is ArticleListHost && adapter.itemCount > 0) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // repeat runs last - first + 1 times starting at first, so with first 3 and last 6 it
                // checks positions 3, 4, 5 and 6.
                repeat(if (first == RecyclerView.NO_POSITION) 0 else last - first + 1) {
                    // publishedAt is scaled from seconds to milliseconds, and 300000 ms is added
                    // before comparing with the current clock.
                    val article: IArticle? = adapter.getItem(first + it)
                    // Only articles published within the last five minutes are reported.
                    if (article is ArticleShort && article.publishedAt * 1000 + 300000 > System.currentTimeMillis()) {
                        MobileHitManager.sendHit(article)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
