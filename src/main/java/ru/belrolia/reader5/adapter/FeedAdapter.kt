/*
 * Adapts a list of news items (articles, native ads, search tag rows and next-page markers) to a
 * RecyclerView, mapping each item to a view type and then to a holder. setData filters the
 * incoming list into fullData and compares its last article and trailing NextPageItem with the
 * previous call to decide whether the footer may start a download. Binding the footer then runs a
 * connectivity check and a background feed load. The search and favorites flags change both the
 * view types and which items are kept. The adapter registers with EventBus on creation, and
 * close() must be called to unregister it.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.AnalyticsEvent
import com.Analytics
import com.ArticleHelper
import com.ArticleNavigator
import com.BaseViewHolder
import com.DeviceUtils
import com.EmptyBodyHolder
import de.greenrobot.event.EventBus
import com.PromoArticle
import com.HandshakeManager
import com.LayoutResources
import com.PreDownloadTask
import com.PromoBannerViewHolder

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.body.SpaceItem
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader5.IDeletableItemAdapter
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.data.SearchTagsArticle
import ru.belrolia.reader5.holder.news.AdsBigHolder
import ru.belrolia.reader5.holder.news.AdsHolder
import ru.belrolia.reader5.holder.news.BestNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesMultimediaHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesSmallHolder
import ru.belrolia.reader5.holder.news.NewsItemSearchHolder
import ru.belrolia.reader5.holder.news.NewsTagsSearchHolder
import ru.belrolia.reader5.listener.ArticleListClickListener
import ru.belrolia.reader5.repository.news.NewsImpl
import ru.belrolia.riadata.core.model.IArticle

class FeedAdapter(var context: Context?, mParentSource: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IDeletableItemAdapter {
    /**
     * The only backing list; every position passed to the adapter methods indexes into it.
     */
    private val fullData = ArrayList<IArticle>()
    private val viewHolders = ArrayList<BaseViewHolder>()
    /**
     * Lets the end-of-feed analytics event fire at most once per setData.
     */
    private var isAnalyticsEventSent = false
    /**
     * Handed to every holder created in onCreateViewHolder.
     */
    private var mParentSource: Int
    private var mIsSearch = false
    /**
     * Shorter side of the real display in pixels, used for tablet layout params; stays 0 if init
     * fails.
     */
    private var mScreenWidth = 0
    private lateinit var articleListener: ArticleListClickListener

    /**
     * While true, binding the footer does not start another pre-download.
     */
    private var isPreDownloadStarting = false

    /**
     * Trailing NextPageItem from the last setData, or null when that list did not end with one.
     */
    private var mDownloadData: NextPageItem? = null
    /**
     * Id of the last real article seen by a previous setData; it is compared case-insensitively.
     */
    private var mLastArticleId: String? = null
    /**
     * Set to true by the background loader thread in startPreDownload; nothing in this class
     * resets it.
     */
    var loadMoreCalledFlag: Boolean = false
    /**
     * True only when the feed id equals "favorites"; it turns off ads and the special first-row
     * layout.
     */
    private var mIsFavorite = false

    private var orientation = DeviceUtils.getOrientation(context as Activity)

    //==============================================================================================
    // YANDEX RTB [START]
    private val mYandexAdDatas = LinkedHashMap<Int, NativeAdsWrapper>()
    private val mYandexAdIndexDatas = SparseIntArray()

// YANDEX RTB [END]
    //==============================================================================================
    private var mFeedId: String? = null

    /**
     * Any exception while reading the display or building the listener is swallowed, which leaves
     * the screen width at 0.
     */
    init {
        this.mParentSource = mParentSource
        try {
            val activity = context as Activity
            val display: Display? = activity.windowManager.defaultDisplay
            val sizePoint = Point()
            display?.getRealSize(sizePoint)
            // Takes the smaller dimension regardless of rotation, e.g. 2340x1080 in landscape
            // gives 1080.
            mScreenWidth = if (sizePoint.x >= sizePoint.y) sizePoint.y else sizePoint.x
            articleListener = ArticleListClickListener(activity as ArticleNavigator)
            orientation = DeviceUtils.getOrientation(activity)
        } catch (e: Exception) {
        }
        // The guard prevents a second registration of the same adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun setFeedId(mFeedId: String?) {
        mIsFavorite = "favorites" == mFeedId
        this.mFeedId = mFeedId
    }

    fun setSearch(mIsSearch: Boolean) {
        this.mIsSearch = mIsSearch
    }

    private fun predicateArticles(item: IArticle): Boolean {
        var pr = false
        if (item is ArticleShort ||
            item is NextPageItem ||
            item is SearchTagsArticle
        ) {
            pr = true
        } else if (!mIsFavorite && item is NativeAdsWrapper) {
            pr = true
        }
        return pr
    }

    fun setData(data: java.util.ArrayList<IArticle>?, isPaddingRequired: Boolean = false) {
        // Ads are requested only for normal feeds, and insertAds receives the incoming list before
        // it is filtered.
        if (!mIsSearch && !mIsFavorite) NewsImpl.insertAds(
            mFeedId ?: "",
            data!!,
            DeviceUtils.isTablet()
        )

        synchronized(this) {
            clearData()

            if (data != null) {
                // Only articles, next-page markers, search tag rows and (outside favorites) native
                // ads are kept. Other types in the input never reach the adapter, even though
                // getItemViewType handles SpaceItem and PromoArticle.
                fullData.addAll(
                    data.filter { item -> predicateArticles(item) }
                )
                // A new data set re-arms the end-of-feed analytics event.
                isAnalyticsEventSent = false

                // Find the last real article and compare it with the one seen on the previous update
                var equalLast = false
                var hasHope = false
                var lastArticle: ArticleShort? = null
                // Walks backwards from the end, skipping NextPageItem and other non-articles, and
                // stops at the first ArticleShort. For example, [A, B, NextPage] stops at B. If
                // the stored id was "b", equalLast becomes true; otherwise the stored id becomes
                // B's id.
                val iterator: ListIterator<IArticle> = data.listIterator(data.size)
                while (iterator.hasPrevious()) {
                    val article: IArticle = iterator.previous()
                    if (article !is ArticleShort || article is NextPageItem)
                        continue
                    lastArticle = article
                    if (mLastArticleId != null) {
                        if (mLastArticleId!!.equals(article.id, ignoreCase = true)) {
                            equalLast = true
                        } else {
                            mLastArticleId = lastArticle.id
                        }
                    } else {
                        mLastArticleId = lastArticle.id
                    }
                    hasHope = true
                    break
                }

                if (data.isNotEmpty() && data[data.size - 1] is NextPageItem) {
                    // Treat pre-download as already started unless the list got a new last article
                    // and the next page differs from the known one
                    isPreDownloadStarting = !(hasHope && !equalLast) ||
                            (mDownloadData != null &&
                                    mDownloadData!!.id.equals((data[data.size - 1] as NextPageItem).id, ignoreCase = true))

                    // Kept for comparison with the next call and as the query source for
                    // startPreDownload.
                    mDownloadData = data[data.size - 1] as NextPageItem
                } else {
                    mDownloadData = null
                    isPreDownloadStarting = false
                }

                // A full refresh follows clearData's range-removal notice so the new items are
                // drawn.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The PreDownloadTask callback receives whether the check succeeded. Only on success is the
     * footer marked in progress, a redraw requested and the feed load started on a new thread.
     */
    private fun startPreDownload(pos: Int) {
        PreDownloadTask { ok ->
            // A setData that cleared the footer while the check ran leaves nothing to load.
            val downloadData = mDownloadData
            if (ok && downloadData != null) {
                downloadData.isInProgress = true
                val complexId = downloadData.complexId
                val queryValue = downloadData.queryValue
                // Redraws so that the footer is rebound with isInProgress set.
                notifyDataSetChanged()
                object : Thread() {
                    override fun run() {
                        super.run()
                        loadMoreCalledFlag = true
                        // The query is taken on the main thread, so a setData that clears
                        // mDownloadData in the meantime does not affect this load.
                        ArticleHelper.getInstance()
                            .loadSearchFeed(complexId, queryValue)
                    }

                }.start()
            }
        }.executeOnThreadCustomExecutor("inetChecker", *arrayOfNulls<Void>(1))
    }
    //----------------------------------------------------------


    fun clearAll() {
        // Besides clearing the rows, drops the context reference; holders are later built from the
        // parent's context instead.
        clearData()
        context = null
    }


    fun clearData() {
        // The size is captured before clearing so the removal notice covers every old row. The
        // holder list is emptied as well.
        val size = fullData.size
        fullData.clear()
        viewHolders.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun close() {
        // Undoes the registration made in init; without it, the bus keeps delivering
        // UpdatePinnedTagsEvent to this adapter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun deleteItem(position: Int) {
        // The position must lie in 0 until itemCount, otherwise removeAt throws.
        fullData.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): IArticle {
        return fullData[position]
    }

    override fun getItemCount(): Int {
        return fullData.size
    }

    override fun getItemId(position: Int): Long {
        // Derived from the item's hashCode, so the id is only as stable as that hash.
        return fullData[position].hashCode().toLong()
    }

    /**
     * The checks run in a fixed order: out of range, ads, space, search mode, the first-row rule,
     * article types, footer, then promo. An earlier match wins.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= fullData.size) {
            return TYPE_UNKNOWN
        }
        val item = fullData[position]

        if (item is NativeAdsWrapper) {
            // Ads carry their own view type code; onCreateViewHolder only builds ad holders for
            // 230 and 240.
            return item.intType
        }

        if (item is SpaceItem) {
            return TYPE_SPACE
        }

        // In search mode every remaining item other than a footer or tag row is shown as a search
        // row.
        if(mIsSearch) {
            if (item is NextPageItem) {
                return TYPE_FOOTER
            } else if (item is SearchTagsArticle) {
                return TYPE_SEARCH_TAGS;
            } else {
                return TYPE_SEARCH;
            }
        }

        // Outside favorites, an article in row 0 always gets the large multimedia layout, whatever
        // its articleType.
        if (!mIsFavorite && (position == 0) && item is ArticleShort) {
            return TYPE_MEDIA
        }

        if (item is ArticleShort) {
            val type = item.type

            if (mIsFavorite) {
                // In favorites, every article uses the small layout, including the first row.
                return TYPE_ITEM
            }

            if (TextUtils.isEmpty(type)) {
                // An article with an empty type string gets TYPE_UNKNOWN, which onCreateViewHolder
                // turns into an empty View.
                return TYPE_UNKNOWN
            }
            return if (item.articleType == ArticleShort.ArticleType.PHOTOBOOK ||
                                item.articleType == ArticleShort.ArticleType.VIDEO ||
                                item.articleType == ArticleShort.ArticleType.PODCAST ||
                                item.articleType == ArticleShort.ArticleType.VIDEO ||
                                item.articleType == ArticleShort.ArticleType.AUDIO ||
                                item.articleType == ArticleShort.ArticleType.POLL ||
                                item.articleType == ArticleShort.ArticleType.QUIZ ||
                                item.articleType == ArticleShort.ArticleType.CARTOON ||
                                item.articleType == ArticleShort.ArticleType.INFOGRAPHICS

                ) {
                TYPE_MEDIA
            } else {
                TYPE_ITEM
            }
        } else if (fullData[position] is NextPageItem) {
            return TYPE_FOOTER
        } else if (fullData[position] is PromoArticle) {
            return TYPE_ITEM_PROMO_BANNER
        }

        return TYPE_UNKNOWN
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {

        val item = fullData[position]
        val viewType = getItemViewType(position)

        // Fires when the last row is bound, unless that row is a footer. A list ending in a
        // NextPageItem therefore never logs the event, because its last position is the footer.
        if(viewType != TYPE_FOOTER && position+1 == fullData.size && isAnalyticsEventSent == false && !TextUtils.isEmpty(mFeedId)) {
            isAnalyticsEventSent = true

            val feedLocationOld =
                HandshakeManager.findFeedLocation(
                    mFeedId!!
                )
            // Both the feed and section titles must be present and non-empty; they are lowercased
            // before logging.
            if (feedLocationOld?.section != null && feedLocationOld!!.feed != null && !TextUtils.isEmpty(
                    feedLocationOld!!.feed!!.title
                ) && !TextUtils.isEmpty(
                    feedLocationOld!!.section!!.title
                )
            ) {
                val analyticsEvent: AnalyticsEvent =
                    AnalyticsEvent.AnalyticsEventBuilder().setFeedName(feedLocationOld!!.feed!!.title!!.lowercase()).setSectionName(feedLocationOld!!.section!!.title!!.lowercase()).build()
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "FeedReachTheEnd",
                    analyticsEvent
                )
            }
        }

        // Each branch checks both the holder class and the item class and skips binding on a
        // mismatch. Ad rows are matched by holder class rather than by view type.
        if(viewType == TYPE_SEARCH_TAGS){
            if ((pHolder is NewsTagsSearchHolder) && item is SearchTagsArticle) {
                pHolder.onBind(item.tagsBodyItem)
            }
        } else if (viewType == TYPE_SEARCH) {
            if (pHolder is NewsItemSearchHolder &&
                item is ArticleShort
            ) {
                pHolder.onBind(item, position)
            }
        } else if (pHolder is AdsBigHolder &&
            item is NativeAdsWrapper
        ) {
            pHolder.onBind(item, position)
        } else if (pHolder is AdsHolder &&
            item is NativeAdsWrapper
        ) {
            // Sizes the ad row from the stored screen width before binding.
            pHolder.setupLayoutParamsForItemTabletList(mScreenWidth)
            pHolder.onBind(item, position)
        } else if (viewType == TYPE_ITEM) {
            if (!(pHolder is ListOfArticlesSmallHolder && item is ArticleShort)) return
            ListOfArticlesSmallHolder.setupLayoutParamsForItemTabletList(pHolder.mainLayout, mScreenWidth)
            pHolder.onBind(item)
            // The click listener is replaced on every bind and captures the current item, so a
            // recycled holder opens the article it now shows.
            pHolder.itemView.setOnClickListener { view ->
                NavigationBaseActivity.sendAnalyticsEventArticleOpen(item.id)
                articleListener.onClick(item, ArticleShort.ArticlePlacement.TAG_LIST)
            }
        } else if (viewType == TYPE_MEDIA) {
            if (!(pHolder is ListOfArticlesMultimediaHolder && item is ArticleShort)) return
            ListOfArticlesMultimediaHolder.setupLayoutParamsForItemTabletList(pHolder.mainLayout, mScreenWidth)
            pHolder.onBind(item)
            pHolder.itemView.setOnClickListener { view ->
                NavigationBaseActivity.sendAnalyticsEventArticleOpen(item.id)
                articleListener.onClick(item, ArticleShort.ArticlePlacement.TAG_LIST)
            }
        } else if (viewType == TYPE_SPACE) {
            (pHolder as EmptyBodyHolder).onBind(item as SpaceItem)
        } else if (viewType == TYPE_FOOTER) {
            if (pHolder is BestNewsItemFooterHolder &&
                item is NextPageItem
            ) {
                // The first footer bind after setData starts the download. Setting the flag right
                // after keeps later rebinds, such as the refresh in startPreDownload, from
                // starting it again.
                if (!isPreDownloadStarting && mDownloadData != null) {
                    startPreDownload(position)
                    isPreDownloadStarting = true
                }

                pHolder.onBind(item, position)
            }
        } else if (viewType == TYPE_ITEM_PROMO_BANNER) {
            (pHolder as PromoBannerViewHolder).bind(item as PromoArticle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: BaseViewHolder

        if (viewType == TYPE_ITEM) {
            viewHolder = ListOfArticlesSmallHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_list_of_articles_small, parent, false)
            )

            // Favorites rows are switched into their favorites mode when created.
            if (mIsFavorite) {
                (viewHolder as ListOfArticlesSmallHolder?)!!.inFavoritesMode(true)
            }


        } else if (viewType == TYPE_MEDIA) {
            viewHolder = ListOfArticlesMultimediaHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_list_of_articles_multimedia, parent, false)
            )
        } else if (viewType == TYPE_ITEM_ADS_BIG) {
            viewHolder = AdsBigHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_news_adapter_ads_big, parent, false)
            )

            (viewHolder as AdsBigHolder?)!!.setForListMode(parent.context)
        } else if (viewType == TYPE_ITEM_ADS) {
            // Phones (isTablet) get item_news_adapter_ads, tablets the _tablet layout.
            val LAYOUT_ID = if (DeviceUtils.isTablet()) {
                // This layout is chosen when DeviceUtils.isTablet() returns true.
                LayoutResources.item_news_adapter_ads
            } else {
                LayoutResources.item_news_adapter_ads_tablet
            }
            viewHolder = AdsHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LAYOUT_ID, parent, false)
            )

            (viewHolder as AdsHolder?)!!.setForListMode(parent.context)
        }  else if (viewType == TYPE_FOOTER) {
            viewHolder = BestNewsItemFooterHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_news_best_footer_adapter, parent, false)
            )
        } else if (viewType == TYPE_SEARCH) {
            viewHolder = NewsItemSearchHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_news_search_adapter_best, parent, false),
                        orientation
            )
        } else if (viewType == TYPE_SEARCH_TAGS) {
            viewHolder = NewsTagsSearchHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_body_search_tags, parent, false)
            )
        } else if (viewType == TYPE_SPACE) {
            viewHolder = EmptyBodyHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_body_space, parent, false)
            )
        } else {
            // Any other view type, including TYPE_UNKNOWN, gets a holder around an empty View.
            viewHolder = EmptyBodyHolder(View(parent.context))
        }
        // Each created holder is tracked until clearData empties the list.
        if (!viewHolders.contains(viewHolder)) {
            viewHolders.add(viewHolder)
        }

        viewHolder.setArticleParentSource(mParentSource)

        return viewHolder
    }

    /**
     * EventBus delivers this event on the main thread because of the onEventMainThread method
     * name. Only the first search tags row is redrawn, and nothing happens when there is none.
     */
    fun onEventMainThread(event: UpdatePinnedTagsEvent) {
        var index = -1
        for (item in fullData) {
            if (item is SearchTagsArticle) {
                index = fullData.indexOf(item)
                break
            }
        }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    companion object {
        private val TAG = FeedAdapter::class.java.simpleName
        private const val TYPE_UNKNOWN = 0
        /**
         * View type codes returned by getItemViewType. The two ad codes must match the intType
         * values of NativeAdsWrapper, or ad items fall through to the empty fallback row.
         */
        private const val TYPE_ITEM = 10
        private const val TYPE_MEDIA = 40
        private const val TYPE_SEARCH = 50
        private const val TYPE_SEARCH_TAGS = 51
        private const val TYPE_ITEM_ADS_BIG = 240
        private const val TYPE_ITEM_ADS = 230
        private const val TYPE_FOOTER = 100
        private const val TYPE_SPACE = 110
        private const val TYPE_ITEM_PROMO_BANNER = 120
    }
}
