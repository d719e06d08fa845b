/*
 * Shows a horizontal RecyclerView of article cards built from a copy of pData taken at
 * construction. ArticleShort items get card holders, StubItemNewsList items get stub holders, and
 * anything else gets an empty view. Each new holder's width comes from the device type and the
 * number of articles in pData. One article spans the screen minus a margin, two articles are at
 * least half the screen, and more use the default width. VerCardHolder instances forward taps to
 * ArticleClickListener with FEED placement.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.DeviceUtils
import com.DimenRes
import com.EmptyBodyHolder
import com.LayoutResources
import com.ScreenUtils2
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.HorCardHolder
import ru.belrolia.reader5.holder.HorStubHolder
import ru.belrolia.reader5.holder.VerCardHolder
import ru.belrolia.riadata.core.model.IArticle

class HorCardRecyclerAdapter(
    context: Context,
    val pData: ArrayList<IArticle>,
    private val onClickListener: ArticleClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_ITEM = 10
        const val TYPE_STUB_HOR_ITEM = 20
    }

    enum class CardMode {
        ManyCards, OneCard, TwoCards
    }

    /**
     * Filled once in init. cardMode reads pData directly, so if pData changes later the card
     * sizing changes but the displayed items do not.
     */
    private val mDatas: ArrayList<IArticle> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        mDatas.addAll(pData)
    }

    /**
     * Decided only by size: 1 and 2 get their own modes, while 0 or 3 and more fall to ManyCards.
     */
    private fun cardMode(): CardMode = when (pData.size) {
        1 -> CardMode.OneCard
        2 -> CardMode.TwoCards
        else -> CardMode.ManyCards
    }

    private fun getItemLayoutParams(parent: ViewGroup): RecyclerView.LayoutParams {
        // The height is the same in every mode; only the width varies.
        var height = ScreenUtils2.getItemHeight()
        // Phones: 56% of the shorter screen side
        var width = if (DeviceUtils.isTablet())
            ScreenUtils2.getTabletItemWidth()
        else
            minOf(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight()) / 100 * 56

        when {
            cardMode() == CardMode.ManyCards -> {
            }
            cardMode() == CardMode.OneCard -> {
                val marginStartEnd = parent.context.resources
                    .getDimensionPixelSize(DimenRes.best_feed_hor_list_item_start_end_margin)

                // For example, a 1080 px screen with a 32 px margin gives a 1048 px card.
                width = DeviceUtils.getScreenWidth() - marginStartEnd
            }
            cardMode() == CardMode.TwoCards -> {
                val marginStartEnd = parent.context.resources
                    .getDimensionPixelSize(DimenRes.best_feed_hor_list_two_item_start_end_margin)
                // For example, 1080 / 2 - 24 = 516. The default width is only raised, never
                // lowered, so a phone default of 560 stays at 560.
                val halfWidth = DeviceUtils.getScreenWidth() / 2 - marginStartEnd

                if (width < halfWidth)
                    width = halfWidth
            }
            else -> {
                height = 0
            }
        }
        return RecyclerView.LayoutParams(width, height)
    }

    /**
     * Positions at or beyond the list size return null instead of throwing.
     */
    fun getItem(position: Int): IArticle? {
        return if (mDatas.size > position)
            mDatas[position]
        else
            null
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = mDatas[position]
        return when (item) {
            is ArticleShort -> TYPE_ITEM
            is StubItemNewsList -> TYPE_STUB_HOR_ITEM
            else -> TYPE_UNKNOWN
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VerCardHolder) {
            val item = mDatas[position] as ArticleShort
            holder.onBind(item, position)
            holder.updateColors(position)
            holder.itemView.isClickable = true
            // The listener captures the item from this bind, so rebinding the holder replaces it
            // with the new item.
            holder.itemView.setOnClickListener { _ ->
                onClickListener.onClick(
                    item, ArticleShort.ArticlePlacement.FEED
                )
            }
        } else if (holder is HorStubHolder) {
            holder.onBind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The same size rules apply to every holder created, stubs included.
        val layoutParam = getItemLayoutParams(parent)

        return when (viewType) {
            TYPE_ITEM -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_horizontal_news_adapter, parent, false)
                itemView.layoutParams = layoutParam
                HorCardHolder(itemView, 1)
            }
            TYPE_STUB_HOR_ITEM -> {
                val resId = if (DeviceUtils.isTablet())
                    LayoutResources.item_horizontal_news_adapter_stub
                else
                    LayoutResources.item_horizontal_news_adapter_stub_tablet

                val itemView = LayoutInflater.from(parent.context).inflate(resId, parent, false)
                itemView.layoutParams = layoutParam
                HorStubHolder(itemView)
            }
            else -> {
                // Items of other types show as a bare View and are skipped by onBindViewHolder.
                EmptyBodyHolder(View(parent.context))
            }
        }
    }
}
