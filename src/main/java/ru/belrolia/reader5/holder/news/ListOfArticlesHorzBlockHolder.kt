/*
 * Binds a titled horizontal block of article cards and lets the feed refresh the read status of
 * cards already on screen. onBind creates a new ListOfArticlesHorzBlockAdapter whose click proxy
 * always reports the HORZ_BLOCK placement and sends an article-open event on every tap. The
 * refresh methods walk the layout manager's visible range. They rebind matching
 * ListOfArticlesHorzBlockCardHolder instances in place, using the block type kept from the last
 * bind.
 */
package ru.belrolia.reader5.holder.news

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.DeviceUtils
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.ListOfArticlesHorzBlockAdapter
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class ListOfArticlesHorzBlockHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val MARGIN_TABLET = 100f
        private const val MARGIN_TABLET_L = 300f

        /**
         * Applies only on non-tablet devices with a positive width. The item becomes bestWidth
         * minus 200 dp and gets a 300 dp left margin on a big tablet, or 100 dp otherwise. The
         * item must already have RecyclerView.LayoutParams, or the cast throws.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, bestWidth: Int) {
            if (!DeviceUtils.isTablet()) {
                //Set width for LinearLayoutManager
                if (bestWidth > 0) {
                    val MARGIN = 2 * MARGIN_TABLET
                    val width = bestWidth - ScreenUtils2.dpToPx(pItemView.context, MARGIN).toInt()
                    val marginLeft = if (DeviceUtils.isBigTablet()) MARGIN_TABLET_L else MARGIN_TABLET
                    val params = pItemView.layoutParams as RecyclerView.LayoutParams
                    params.leftMargin = ScreenUtils2.dpToPx(pItemView.context, marginLeft).toInt()
                    params.width = width
                    pItemView.layoutParams = params
                }
            }
        }
    }

    private val recyclerView: RecyclerView = itemView.findViewById(ResourceIds2.cardHorizontalRecyclerView1)
    private val titleView: TextView = itemView.findViewById(ResourceIds2.horzBlockItemTitleView)
    private val lm = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

    private var blockType: String = ""
    /**
     * Set only by a non-empty onBind; the refresh methods read it.
     */
    private lateinit var newsAdapter: ListOfArticlesHorzBlockAdapter

    @SuppressLint("NotifyDataSetChanged")
    fun onBind(
        pBlockType: String,
        pBlockTitle: String,
        pData: List<IArticle>,
        onClickListener: ArticleClickListener,
    ) {
        // An empty list leaves the title, adapter and block type from the previous bind in place.
        if (pData.isNotEmpty()) {
            val proxyClickListener = object : ArticleClickListener {
                override fun onClick(articleShort: ArticleShort, articlePlacement: ArticleShort.ArticlePlacement) {
                    // The incoming placement is ignored and always replaced with HORZ_BLOCK.
                    onClickListener.onClick(articleShort, ArticleShort.ArticlePlacement.HORZ_BLOCK)
                    NavigationBaseActivity.sendAnalyticsEventArticleOpen(articleShort.id)
                }
            }

            blockType = pBlockType

            titleView.text = pBlockTitle
            titleView.applyScaledFont(StyleResourceIds.header_2)

            newsAdapter = ListOfArticlesHorzBlockAdapter(itemView.context, pBlockType, pData, proxyClickListener)
            recyclerView.adapter = newsAdapter
            recyclerView.layoutManager = lm

            newsAdapter.notifyDataSetChanged()
        }
    }

    fun refreshAllArticlesStatuses() {

        // NO_POSITION is -1, so this returns when no child is laid out.
        if (lm.findFirstVisibleItemPosition() < 0) return

        // The range is inclusive. Only ArticleShort items whose view holder is a card holder are
        // rebound, and other rows are skipped.
        for (index in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            val item = newsAdapter.getItem(index)
            if (item is ArticleShort) {
                val holder = recyclerView.findViewHolderForAdapterPosition(index)
                if (holder is ListOfArticlesHorzBlockCardHolder) {
                    (holder as ListOfArticlesHorzBlockCardHolder).onBind(item, blockType)
                }
            }
        }
    }

    fun refreshArticleStatus(articleId: String) {
        if (lm.findFirstVisibleItemPosition() < 0) return

        for (index in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            val item = newsAdapter.getItem(index)
            // Ids are compared case-sensitively, so "abc" does not match "ABC".
            if (item is ArticleShort && item.id == articleId) {
                val holder = recyclerView.findViewHolderForAdapterPosition(index)
                if (holder is ListOfArticlesHorzBlockCardHolder) {
                    (holder as ListOfArticlesHorzBlockCardHolder).onBind(item, blockType)
                }
            }
        }
    }
}
