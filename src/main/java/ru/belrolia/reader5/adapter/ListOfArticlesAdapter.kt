/*
 * Turns a mixed list of feed entries into RecyclerView rows: articles, horizontal blocks, native
 * ads, pinned tags, loading stubs and a next-page footer. getItemViewTypeBase maps each entry to
 * an integer view type, onCreateViewHolderBase inflates the matching holder, and onBindViewHolder
 * binds a holder only when both the holder class and the entry class fit together. The entries
 * live in fullData, which setData replaces wholesale and close empties. Holders that implement
 * BodyCloseable are collected at creation and closed together by close(), and stub image views are
 * tracked from bind until their view leaves the window.
 */
package ru.belrolia.reader5.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.BodyCloseable
import com.DeviceUtils
import com.EmptyBodyHolder
import com.LayoutResources

import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShort.ArticlePlacement
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader5.IDeletableItemAdapter
import ru.belrolia.reader5.data.news.NewsDownloadItemModel
import ru.belrolia.reader5.data.news.StubBigItemNewsList
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.news.AdsBigHolder
import ru.belrolia.reader5.holder.news.AdsHolder
import ru.belrolia.reader5.holder.news.HorCardStubHolder
import ru.belrolia.reader5.holder.news.ListNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesHorzBlockHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesMultimediaHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesSmallHolder
import ru.belrolia.reader5.holder.news.NewsPinnedTagsHolder
import ru.belrolia.reader5.util.setupLayoutParamsForPlaceholder
import ru.belrolia.riadata.core.model.IArticle

/**
 * The context must be an Activity: the cast in init runs outside the try, so any other context
 * makes the constructor throw.
 */
class ListOfArticlesAdapter(context: Context, private val onClickListener: ArticleClickListener
) : BasePinnedAdapter(), IDeletableItemAdapter {

    companion object {
        const val TAG = "MainScreenAdapter"

        const val TYPE_ITEM_PINNED_TAGS = 220
        const val TYPE_ITEM_HORZ_BLOCK = 60
        const val TYPE_ITEM_UNKNOWN = 0
        const val TYPE_ITEM_SMALL = 10
        const val TYPE_ITEM_BIG = 20
        const val TYPE_SPAN_GAP = 30
        const val TYPE_STUB = 40
        const val TYPE_BIG_STUB = 50
        const val TYPE_ITEM_FOOTER = 200
        const val TYPE_ITEM_ADS = 230
        const val TYPE_ITEM_ADS_BIG_CARD = 240

        /**
         * ArticleShort at position 0 is always big, whatever its type. For example, a VIDEO
         * article at position 3 gives 20 and a multimedia holder, while a plain article at
         * position 3 gives 10 and a small holder. Unmatched entries get TYPE_SPAN_GAP, which
         * onCreateViewHolderBase turns into an empty holder.
         */
        fun getItemViewTypeBase(pItem: IArticle, position: Int): Int {
            return when (pItem) {
                is NativeAdsWrapper -> pItem.intType
                is NewsHorizontalBlockItem -> TYPE_ITEM_HORZ_BLOCK
                is ArticleShort -> if (position == 0) TYPE_ITEM_BIG else when (pItem.articleType) {
                    ArticleType.PHOTOBOOK, ArticleType.PODCAST, ArticleType.VIDEO, ArticleType.AUDIO,
                        ArticleType.POLL, ArticleType.QUIZ, ArticleType.CARTOON,
                        ArticleType.INFOGRAPHICS -> TYPE_ITEM_BIG
                    else -> TYPE_ITEM_SMALL
                }
                is PinsFeedItem -> TYPE_ITEM_PINNED_TAGS
                is StubItemNewsList -> TYPE_STUB
                is StubBigItemNewsList -> TYPE_BIG_STUB
                is NewsDownloadItemModel -> TYPE_ITEM_FOOTER
                else -> TYPE_SPAN_GAP
            }
        }
    }

    /**
     * First NewsDownloadItemModel found by setData; startShowLoadNextPage marks this one as
     * loading.
     */
    var nextPageItem: NewsDownloadItemModel? = null

    /**
     * Read only when a footer holder is created, so changing it later does not reach footer
     * holders that already exist.
     */
    var nextPageListener: View.OnClickListener? = null
    private var mLastSize: Int? = null
    private var isInProgress = false
    /**
     * When true, binding the footer calls delayedClick so the next page is requested without a
     * tap; setData decides its value.
     */
    var isPreloadingEnabled = false
    private var mDownloadData: NextPageItem? = null

    /**
     * Filled by onCreateViewHolder and emptied only by close(), so it grows with every
     * BodyCloseable holder the RecyclerView creates.
     */
    private val mHoldersToClose = ArrayList<BodyCloseable>()

    // Параметры для алгоритма размещения статей на широких экранах.
    private var orientation: Int
    /**
     * Smaller side of the real display in pixels; stays 0 if the display is missing or the try
     * block fails.
     */
    private var mScreenWidth = 0

    init {
        // Сохраняем информацию об ориентации экрана.
        orientation = DeviceUtils.getOrientation(context as Activity)
        try {
            val activity = context as Activity
            val defaultDisplay: Display? = activity.windowManager.defaultDisplay
            val size = Point()
            // getRealSize reports the full display size; on a 1080 by 2340 screen the next line
            // picks 1080 in either orientation.
            defaultDisplay?.getRealSize(size)
            // Ширина экрана — меньшая из сторон.
            mScreenWidth = if (size.x < size.y) size.x else size.y
            orientation = DeviceUtils.getOrientation(activity)
        } catch (e: Exception) {
        }

        setIndexOfPinnedTags(1)
    }

    /**
     * Despite its name, a set of stub image views bound and not yet detached from the window.
     */
    val stubImageMap = HashSet<ImageView>()

    /**
     * Any view type not listed, including TYPE_SPAN_GAP and TYPE_ITEM_UNKNOWN, falls through to a
     * bare View inside EmptyBodyHolder.
     */
    private fun onCreateViewHolderBase(context: Context, parent: ViewGroup, viewType: Int, orientation: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_ITEM_PINNED_TAGS -> {
                val itemView: View = LayoutInflater.from(context).inflate(LayoutResources.item_news_pinned_tags, parent, false)
                return NewsPinnedTagsHolder(itemView)
            }

            TYPE_ITEM_SMALL -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_list_of_articles_small, parent, false)
                return ListOfArticlesSmallHolder(itemView)
            }

            TYPE_ITEM_BIG -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_list_of_articles_multimedia, parent, false)
                return ListOfArticlesMultimediaHolder(itemView)
            }

            TYPE_STUB -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_main_screen_stub_small, parent, false)
                return HorCardStubHolder(itemView, true)
            }

            TYPE_BIG_STUB -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_main_screen_stub_big, parent, false)
                return HorCardStubHolder(itemView, false)
            }

            TYPE_ITEM_HORZ_BLOCK -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_list_of_articles_horz_block, parent, false)
                return ListOfArticlesHorzBlockHolder(itemView)
            }

            TYPE_ITEM_ADS -> {
                // Phones and other devices inflate different ad layouts into the same AdsHolder.
                val resId = if(DeviceUtils.isPhone()) {
                    LayoutResources.item_news_adapter_ads
                } else {
                    LayoutResources.item_news_adapter_ads_tablet
                }

                val itemView = LayoutInflater.from(context).inflate(resId, parent, false)
                val adapter = AdsHolder(itemView!!)
                adapter.setForListMode(context)
                return adapter
            }

            TYPE_ITEM_ADS_BIG_CARD -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_news_adapter_ads_big, parent, false)
                val adapter = AdsBigHolder(itemView!!)
                adapter.setForListMode(context)
                return adapter
            }

            TYPE_ITEM_FOOTER -> {
                val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_news_main_feed_best_footer_adapter, parent, false)

                // The listener captured here is the one in nextPageListener at this moment.
                return ListNewsItemFooterHolder(itemView!!, nextPageListener)
            }
        }

        val v = View(context)
        return EmptyBodyHolder(v)
    } // onCreateViewHolderBase

    /**
     * Holders are closed before the data is cleared. The size is read first because
     * notifyItemRangeRemoved needs the count of rows that existed before clear().
     */
    fun close() {
        for (holder in mHoldersToClose) holder.close()
        mHoldersToClose.clear()
        val n = fullData.size
        fullData.clear()
        notifyItemRangeRemoved(0, n)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun deleteItem(position: Int) {
        fullData.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Returns null when the position is at or past the end, instead of throwing.
     */
    override fun getItem(position: Int): IArticle? {
        return if (fullData.size > position) {
            fullData[position] as IArticle
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return fullData.size
    }

    /**
     * The id comes from the entry's hashCode, so two entries that are equal by hashCode share an
     * id.
     */
    override fun getItemId(position: Int): Long {
        return fullData[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val pItem = fullData[position] as IArticle
        return getItemViewTypeBase(pItem, position)
    }

    /**
     * Each branch needs both the holder class and the entry class to match; a mismatched pair
     * binds nothing and keeps whatever the holder showed before. Articles and horizontal blocks
     * also get click handling that reports ArticlePlacement.FEED.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val article = fullData[position] as IArticle

        if (holder is ListOfArticlesMultimediaHolder && article is ArticleShort) {
            ListOfArticlesMultimediaHolder.setupLayoutParamsForItemTabletList(holder.mainLayout, mScreenWidth)

            holder.onBind(article)
            holder.itemView.setOnClickListener { onClickListener.onClick(article, ArticlePlacement.FEED) }
        } else if (holder is ListOfArticlesSmallHolder && article is ArticleShort) {
            ListOfArticlesSmallHolder.setupLayoutParamsForItemTabletList(holder.mainLayout, mScreenWidth)
            holder.onBind(article)
            holder.itemView.setOnClickListener { onClickListener.onClick(article, ArticlePlacement.FEED) }

        } else if (holder is ListOfArticlesHorzBlockHolder && article is NewsHorizontalBlockItem) {
            ListOfArticlesHorzBlockHolder.setupLayoutParamsForItemTabletList(holder.itemView, mScreenWidth)
            // The block, its title and its style must be non-null here, otherwise the !! operators
            // throw.
            holder.onBind(article.block!!.style.displayType, article.block!!.title!!, article.list, onClickListener)

        } else if (holder is AdsBigHolder && article is NativeAdsWrapper) {
            holder.onBind(article, position)
        } else if (holder is AdsHolder && article is NativeAdsWrapper) {
            holder.setupLayoutParamsForItemTabletList(mScreenWidth)
            holder.onBind(article, position)
        } else if (holder is NewsPinnedTagsHolder && article is PinsFeedItem) {
            holder.setupLayoutParamsForItemTabletList(mScreenWidth)

            article.tagsBodyItem?.let { holder.onBind(it) }

        } else if (holder is ListNewsItemFooterHolder) {
            // Any entry reaching a footer holder is cast to NewsDownloadItemModel, which holds
            // because only that type maps to TYPE_ITEM_FOOTER.
            holder.onBind(position, article as NewsDownloadItemModel)
            if (isPreloadingEnabled) holder.delayedClick()
        } else if (holder is HorCardStubHolder) {
            // Recorded here so onViewDetachedFromWindow can clear this image once the row leaves
            // the screen.
            stubImageMap.add(holder.imageView)
            holder.onBind()

            setupLayoutParamsForPlaceholder(holder.imageView, holder.isSmall)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val holder = onCreateViewHolderBase(context, parent, viewType, orientation)
        // Only holders that implement BodyCloseable are kept for close().
        if (holder is BodyCloseable) mHoldersToClose.add(holder)
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching a stub holder clears only that stub's image.
        if (holder is HorCardStubHolder && stubImageMap.remove(holder.imageView)) {
            holder.imageView.setImageDrawable(null)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * The first footer model in the new list sets the preloading flag. For example, the first load
     * with footer F1 while nextPageItem is null enables preloading; a later call that carries an
     * equal F1 disables it, so the delayed click is not repeated. If the list has no footer, both
     * nextPageItem and the flag keep their old values.
     */
    fun setData(pDataList: List<IArticle>, reload: Boolean) {
        mLastSize = fullData.size
        fullData.clear()
        fullData.addAll(pDataList)
        for (mm in fullData) {
            if (mm is NewsDownloadItemModel) {
                // Uses equals, so a new but equal footer object counts as the same page.
                isPreloadingEnabled = (mm != nextPageItem)
                nextPageItem = mm
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Does nothing until setData has found a footer, because nextPageItem is null before that.
     */
    fun startShowLoadNextPage() {
        nextPageItem?.apply {
            this.isInProgress = true
            // Finds the footer by equals, taking the last match in fullData, so only that row is
            // rebound to show the loading state.
            val ind = fullData.lastIndexOf(this)
            notifyItemChanged(ind)
        }
    }
}
