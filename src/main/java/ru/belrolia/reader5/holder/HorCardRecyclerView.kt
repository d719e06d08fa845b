/*
 * Binds a horizontal block of articles to a nested horizontal RecyclerView. onBind wraps the
 * caller's click listener, builds a new adapter over the block's list and attaches the layout
 * manager, a headline decoration and scroll listeners. The wrapper forwards every click and also
 * logs a "Feed" analytics event the first time an article is opened. changeSelectedMediaPos
 * scrolls the strip straight to a given position.
 */
package ru.belrolia.reader5.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ArticleHitScrollListener
import com.BaseViewHolder
import com.ReadStateStore
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter
import ru.belrolia.reader5.decorator.HeadlineDecoration
import ru.belrolia.reader5.listener.DrumAnalyticsRecyclerViewOnScrollListener

class HorCardRecyclerView(itemView: View) : BaseViewHolder(itemView)
{
    val recyclerView : RecyclerView
    val newsLayoutManager : LinearLayoutManager


    fun changeSelectedMediaPos(pos: Int) {
        recyclerView.scrollToPosition(pos)
    }


    init{
        recyclerView = itemView.findViewById(R.id.cardHorizontalRecyclerView)
        // One horizontal, non-reversed layout manager is created per holder and reused on every
        // bind.
        newsLayoutManager =  LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }


    fun onBind(
        pData: NewsHorizontalBlockItem,
        onClickListener: ArticleClickListener,
    ) {

        // With an empty list the adapter setup is skipped and the previous adapter is detached.
        if (pData.list.isNotEmpty()) {
            val proxyClickListener = object : ArticleClickListener {
                override fun onClick(articleShort: ArticleShort, articlePlacement: ArticleShort.ArticlePlacement) {
                    onClickListener.onClick(articleShort, articlePlacement)

                    // ReadStateStore records opened articles, so the "ArticleOpen" event is logged
                    // once per article and repeat opens only forward the click.
                    if (!ReadStateStore.isMarkedArticle(articleShort)) {
                        val event: AnalyticsEvent = AnalyticsEvent.Builder()
                            .putExtra("BigDrumAction", "ArticleOpen")
                            .build()
                        AnalyticsTracker.getInstance()
                            .logEvent(ReaderApp.getInstance(), "Feed", event)
                        ReadStateStore.addMarkedArticle(articleShort)
                    }
                }
            }

            val adapter = HorCardRecyclerAdapter(
                itemView.context,
                pData.list,
                proxyClickListener
            )
            recyclerView.setAdapter(adapter)
            recyclerView.layoutManager = newsLayoutManager
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(DrumAnalyticsRecyclerViewOnScrollListener(1))
            // 4f goes through AppUtils.toPixels and is truncated to Int for the decoration offset.
            val offsetMargin = AppUtils.toPixels(itemView.context, 4f).toInt()
            val head = HeadlineDecoration(offsetMargin)
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(head)
            recyclerView.addOnScrollListener(ArticleHitScrollListener())
            adapter.notifyDataSetChanged()
        } else {
            recyclerView.adapter = null
        }

        // Runs for empty and non-empty blocks alike; its body is empty.
        setupScheme()
    }


    fun setupScheme()
    {
        //TODO реализовать поведение для разных цветовых схем
    }
}
