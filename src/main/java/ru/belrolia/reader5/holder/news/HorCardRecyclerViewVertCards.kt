/*
 * Binds a horizontally scrolling strip of article cards inside a feed row and passes card taps to
 * the caller. onBind builds a NewsAdapter around a click proxy that also logs a first-open
 * analytics event. It then swaps in a fresh decoration and scroll listeners. Last, it tries to
 * return the strip to the position saved in RestoreDrumPositionRecyclerViewOnScrollListener's
 * shared state, which only works after the adapter is attached.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Analytics
import com.AnalyticsEvent
import com.BaseViewHolder
import com.FontScaler
import com.ReadStateStore
import com.ResourceIds2
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.NewsAdapter
import ru.belrolia.reader5.decorator.HeadlineDecoration
import ru.belrolia.reader5.listener.DrumAnalyticsRecyclerViewOnScrollListener
import ru.belrolia.reader5.listener.RestoreDrumPositionRecyclerViewOnScrollListener
import ru.belrolia.riadata.core.model.IArticle

class HorCardRecyclerViewVertCards(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        private var isScrollbarDisabled = false
        private var isWaitingIdleState = false
    }

    private val recyclerView: RecyclerView = itemView.findViewById(ResourceIds2.cardHorizontalRecyclerViewVertCards)
    /**
     * Kept so the next bind can remove exactly the decoration and listeners that this holder
     * added.
     */
    private var headlineDecoration: HeadlineDecoration? = null
    private var drumAnalyticsListener: DrumAnalyticsRecyclerViewOnScrollListener? = null
    private var restorePositionListener: RestoreDrumPositionRecyclerViewOnScrollListener? = null
    private val newsLayoutManager = LinearLayoutManager(
        itemView.context,
        LinearLayoutManager.HORIZONTAL,
        false,
    )

    /**
     * Jumps to the adapter position without an offset, so the item is only brought into view, not
     * aligned.
     */
    fun changeSelectedMediaPos(pos: Int) {
        recyclerView?.scrollToPosition(pos)
    }

    fun onBind(pData: NewsHorizontalBlockItem, onClickListener: ArticleClickListener) {
        // Every bind replaces the decoration and two scroll listeners added by the previous bind,
        // so rebinding the same holder does not stack them. An empty block detaches the previous adapter.
        if (pData.list.isNotEmpty()) {
            // Wraps the caller's listener and forwards each tap with its placement unchanged
            // before the read-state check, so navigation happens even when analytics is skipped.
            val proxyClickListener = object : ArticleClickListener {
                override fun onClick(articleShort: ArticleShort, articlePlacement: ArticleShort.ArticlePlacement) {
                    onClickListener.onClick(articleShort, articlePlacement)
                    // Report the open only once per article
                    if (!ReadStateStore.isMarkedArticle(articleShort)) {
                        Analytics.getInstance().logEvent(
                            ReaderApp.getInstance(),
                            "Feed",
                            AnalyticsEvent.Builder()
                                .withParam("SmallDrumAction", "ArticleOpen")
                                .build(),
                        )
                        // The article is marked after logging, so a second tap on the same article
                        // finds it marked and logs nothing.
                        ReadStateStore.addMarkedArticle(articleShort)
                    }
                }
            }

            val adapter = NewsAdapter(
                itemView.context,
                proxyClickListener,
            ).also {
                it.IsHorizontalListVerticalCards = true
                it.setData(pData.list as ArrayList<IArticle?>, false)
            }

            recyclerView.adapter = adapter
            // The same layout manager instance is set again on every bind rather than recreated.
            recyclerView.layoutManager = newsLayoutManager

            // 4 dp converted to pixels, then truncated to Int when passed to the decoration.
            val marginInDp = FontScaler.dpToPx(itemView.context, 4f)

            headlineDecoration?.let { recyclerView.removeItemDecoration(it) }
            drumAnalyticsListener?.let { recyclerView.removeOnScrollListener(it) }
            restorePositionListener?.let { recyclerView.removeOnScrollListener(it) }
            headlineDecoration = HeadlineDecoration(marginInDp.toInt()).also { recyclerView.addItemDecoration(it) }
            drumAnalyticsListener = DrumAnalyticsRecyclerViewOnScrollListener(0).also { recyclerView.addOnScrollListener(it) }
            restorePositionListener = RestoreDrumPositionRecyclerViewOnScrollListener().also { recyclerView.addOnScrollListener(it) }

            recyclerView.isHorizontalScrollBarEnabled = true

            val firstVisibleItem = RestoreDrumPositionRecyclerViewOnScrollListener.firstVisiblePosition
            val articleId = RestoreDrumPositionRecyclerViewOnScrollListener.articleId

            // Restores only when a position was saved and the article now at that position has the
            // saved id, compared ignoring case. For example, saved position 3 with id "abc" and an
            // item "ABC" at 3 scrolls to 3 with the saved pixel offset, while a different id
            // leaves the strip where the adapter starts.
            if (firstVisibleItem != RecyclerView.NO_POSITION && articleId != null) {
                val item = adapter.getItem(firstVisibleItem)
                if (item is ArticleShort && articleId.equals(item.id, true)) {
                    val offset = RestoreDrumPositionRecyclerViewOnScrollListener.offset
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(firstVisibleItem, offset)
                }
            }
        } else {
            // Only the adapter is cleared; the layout manager, decoration and listeners stay
            // attached until a later non-empty bind replaces them.
            recyclerView.adapter = null
        }
    }
}
