/*
 * Turns a flat list of feed items, held in the base class's fullData, into RecyclerView rows of
 * several kinds. getItemViewType maps each item's runtime class to a type constant through
 * getItemViewTypeBase. onCreateViewHolder inflates a holder for that type through
 * onCreateViewHolderBase and, for most types, forces its size with getLayoutParams.
 * onBindViewHolder casts the item and holder back and binds them. setData replaces the list and
 * remembers a trailing NextPageItem, and the first bind of the footer row for that item starts one
 * background load of the next page, guarded by isPreDownloadStarting.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ArticleHelper
import com.Capabilities
import com.DeviceUtils
import com.DimenRes
import com.EmptyBodyHolder
import com.LayoutResources
import com.ScreenUtils2
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader4.data.article.SpanItem
import ru.belrolia.reader4.data.article.body.SpaceItem
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.data.StubItemTitle
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.HorCardRecyclerView
import ru.belrolia.reader5.holder.TitleStubHolder
import ru.belrolia.reader5.holder.VerCardHolder
import ru.belrolia.reader5.holder.VerStubHolder
import ru.belrolia.reader5.holder.news.AnalyticsEndListHolder
import ru.belrolia.reader5.holder.news.BestNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.CardsBlockHolder
import ru.belrolia.reader5.holder.news.HorCardRecyclerViewVertCards
import ru.belrolia.reader5.holder.news.NewsBlockTitleItemHolder
import ru.belrolia.reader5.holder.news.NewsPinnedTagsHolder
import ru.belrolia.reader5.holder.news.VerCardHolderImage
import ru.belrolia.riadata.core.model.IArticle

class NewsAdapter(context: Context, private val onClickListener: ArticleClickListener) : BasePinnedAdapter() {

    /**
     * Read only by getLayoutParams at holder creation, so changing it affects rows created
     * afterwards, not rows already on screen. On a phone with Capabilities available, true gives
     * card rows the full width from getFullWidth.
     */
    var IsHorizontalListVerticalCards: Boolean = false
    /**
     * The NextPageItem that ended the latest list given to setData, or null when that list did not
     * end with one; startPreDownload reads its ids.
     */
    private var mDownloadData: NextPageItem? = null
    /**
     * True once the load for the current mDownloadData has been started or is to be skipped, so
     * repeated binds of the footer row start at most one thread.
     */
    private var isPreDownloadStarting: Boolean = false
    private var orientation: Int
    /**
     * List size just before the most recent setData, compared with the new size to detect a list
     * whose length did not change.
     */
    private var mLastSize: Int? = null
    /**
     * Target column width of 236 dp in pixels; numberColumns is the screen width divided by it
     * with integer division, e.g. 1600 px at density 2 gives 1600 / 472 = 3 columns.
     */
    private val columnsWidthTablet: Int
    private val numberColumns: Int

    /**
     * Positions at or past the end of the list give null instead of throwing; an element that is
     * not an IArticle makes the cast throw.
     */
    fun getItem(position: Int): IArticle? {
        var iArticle: IArticle? = null
        if (fullData.size > position) {
            iArticle = fullData[position] as IArticle
        }
        return iArticle
    }

    override fun getItemCount(): Int {
        return fullData.size
    }

    /**
     * The context is cast to Activity, so passing another kind of Context throws
     * ClassCastException; the orientation read here is fixed for the adapter's life and handed to
     * every card holder it creates.
     */
    init {
        orientation = DeviceUtils.getOrientation(context as Activity?)
        orientation = DeviceUtils.getOrientation(context as Activity?)

        columnsWidthTablet = DeviceUtils.dpToPx(236)
        numberColumns = DeviceUtils.getScreenWidth() / columnsWidthTablet
    }

    /**
     * The id is the item's hashCode, so equal items share an id and an id stays the same only
     * while the item's hashCode does.
     */
    override fun getItemId(position: Int): Long {
        return fullData[position].hashCode().toLong()
    }

    /**
     * Sizes are computed in pixels for each row type; types with no branch get the full width and
     * a height of 1 px.
     */
    private fun getLayoutParams(context: Context, type: Int): RecyclerView.LayoutParams {
        val width: Int
        val height: Int
        when (type) {
            TYPE_ITEM, TYPE_ITEM_WITH_DATE, TYPE_ITEM_STUB, TYPE_ITEM_WITH_DATE_STUB, TYPE_ITEM_IMAGE, TYPE_ITEM_IMAGE_FIRST_IN_BLOCK, TYPE_ITEM_IMAGE_WITH_DATE -> {
                // Tablet width is one grid column minus 2 dp, e.g. 1600 px over 3 columns at
                // density 2 gives 533 - 4 = 529 px.
                val widthGridTablet = ScreenUtils2.getWidth() / numberColumns - ScreenUtils2.dpToPx(context, 2f).toInt()
                // Phone width is half the screen width in dp minus 4 dp, e.g. 360 dp gives 176 dp,
                // which is 528 px at density 3.
                val screenWidth = ScreenUtils2.getDpWidth(context).toFloat() / 2 - 4f
                val widthPhone = ScreenUtils2.dpToPx(context, screenWidth).toInt()
                // Height is width times RATIO, e.g. 528 px * 1.65 = 871.2 px.
                val cardHeight = (if (DeviceUtils.isPhone()) widthPhone.toFloat() else widthGridTablet.toFloat()) * RATIO
                // With Capabilities available every card is as tall as the screen; otherwise the
                // date and first-in-block variants get 46 dp more than the plain types, e.g. 871.2
                // + 138 px = 1009 px at density 3.
                height = if (Capabilities.isAvailable()) {
                    ScreenUtils2.getHeight()
                } else if (type != TYPE_ITEM && type != TYPE_ITEM_STUB && type != TYPE_ITEM_IMAGE) {
                    (cardHeight + ScreenUtils2.dpToPx(context, 46f).toInt()).toInt()
                } else {
                    cardHeight.toInt()
                }
                width = if (DeviceUtils.isPhone()) {
                    // A phone gives half the dp width without Capabilities, the full dp width
                    // minus 4 dp with Capabilities when the flag is false, and getFullWidth only
                    // when both are true.
                    if (!Capabilities.isAvailable() || !IsHorizontalListVerticalCards) {
                        ScreenUtils2.dpToPx(
                            context,
                            ScreenUtils2.getDpWidth(context).toFloat() / (if (!Capabilities.isAvailable()) 2 else 1) - 4f
                        ).toInt()
                    } else {
                        ScreenUtils2.getFullWidth()
                    }
                } else {
                    widthGridTablet
                }
                return RecyclerView.LayoutParams(width, height)
            }
            // A small ad card takes half the phone width minus 2 dp (tablets use one column), with
            // a height of width times RATIO and no extra strip.
            TYPE_ITEM_ADS_CARD -> {
                width =
                    if (DeviceUtils.isPhone()) ScreenUtils2.dpToPx(context, ScreenUtils2.getDpWidth(context) / 2f - 2f).toInt() else ScreenUtils2.getWidth() / numberColumns - ScreenUtils2.dpToPx(
                        context,
                        2f
                    ).toInt()
                height = (width * RATIO).toInt()
                return RecyclerView.LayoutParams(width, height)
            }
            // A big ad spans the full width, and its height comes from a dimension resource
            // instead of RATIO.
            TYPE_ITEM_ADS_BIG_CARD -> {
                width = ScreenUtils2.dpToPx(context, ScreenUtils2.getDpWidth(context).toFloat()).toInt()
                height = context.resources.getDimensionPixelSize(DimenRes.big_ads_card_height)
                return RecyclerView.LayoutParams(width, height)
            }
            TYPE_HORIZONTAL_PAGER -> {
                height = ScreenUtils2.getHeight()
                width = ScreenUtils2.getWidth()
                return RecyclerView.LayoutParams(width, height)
            }
            else -> return RecyclerView.LayoutParams(
                ScreenUtils2.dpToPx(context, ScreenUtils2.getDpWidth(context).toFloat()).toInt(),
                1
            )
        }
    }

    /**
     * Every element is cast to a non-null IArticle, so a null or foreign element throws here.
     */
    override fun getItemViewType(position: Int): Int {
        val article = fullData[position] as IArticle
        return getItemViewTypeBase(article)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        holder = onCreateViewHolderBase(parent.context, parent, viewType, orientation)
        // The skipped types keep the layout params from their inflated XML; every other type,
        // including the bare Views from the fallback branch, gets the sizes from getLayoutParams.
        if (viewType != TYPE_ITEM_CARDS_BLOCK) {
            if (viewType != TYPE_ITEM_TITLE) {
                if (viewType != TYPE_ITEM_TITLE_STUB) {
                    if (viewType != TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS) {
                        if (viewType != TYPE_ITEM_FOOTER) {
                            if (viewType != TYPE_ITEM_PINNED_TAGS) {
                                val pLayoutParams: RecyclerView.LayoutParams = getLayoutParams(parent.context, viewType)
                                holder.itemView.setLayoutParams(pLayoutParams)
                            }
                        }
                    }
                }
            }
        }
        return holder
    }

    /**
     * Dispatch checks the holder class first and the type code second, and the first matching
     * branch binds and returns. A holder whose branch does not match its item stays unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val article = fullData[position] as IArticle?
        val type = getItemViewType(position)
        // A VerCardHolder is bound only with an ArticleShort; otherwise only a
        // TYPE_HORIZONTAL_PAGER row is bound in this branch.
        if (holder is VerCardHolder || holder is HorCardRecyclerView) {
            if (article is ArticleShort && holder is VerCardHolder) {
                (holder as VerCardHolder).onBind(
                    article,
                    position
                )
                // The listener is replaced on every bind, so a recycled row always reports its
                // current article, with FEED placement.
                holder.itemView.setOnClickListener { onClickListener.onClick(article as ArticleShort, ArticleShort.ArticlePlacement.FEED) }
                return
            } else if (type == TYPE_HORIZONTAL_PAGER) {
                (holder as HorCardRecyclerView).onBind(article as NewsHorizontalBlockItem, onClickListener)
                return
            }
        } else if (holder is HorCardRecyclerViewVertCards) {
            (holder as HorCardRecyclerViewVertCards).onBind(article as NewsHorizontalBlockItem, onClickListener)
            return
        } else if (holder is VerStubHolder && article is StubItemNewsList) {
            (holder as VerStubHolder).onBind(article as StubItemNewsList)
            return
        } else if (type == TYPE_ITEM_TITLE) {
            (holder as NewsBlockTitleItemHolder).onBind(article as NewsBlockTitleItem)
            return
        } else if (holder is CardsBlockHolder && article is CardBlockItem) {
            (holder as CardsBlockHolder).onBind(article as CardBlockItem, onClickListener)
            return
        } else if (type == TYPE_ITEM_THE_END_LIST) {
            (holder as AnalyticsEndListHolder).onBind()
            return
        } else if (type == TYPE_ITEM_PINNED_TAGS) {
            // A PinsFeedItem without a tagsBodyItem leaves the pinned tags holder unbound.
            val tagsBodyItem = (article as PinsFeedItem).tagsBodyItem
            if (tagsBodyItem != null) {
                (holder as NewsPinnedTagsHolder).onBind(tagsBodyItem)
                return
            }
        } else if (type == TYPE_ITEM_FOOTER) {
            // The first bind of the footer after setData starts the load; later binds see the flag
            // and only rebind the footer.
            if (!isPreDownloadStarting && mDownloadData != null) {
                startPreDownload(position)
                isPreDownloadStarting = true
            }
            (holder as BestNewsItemFooterHolder).onBind(article as NextPageItem, position)
        }
    }

    /**
     * A CardsBlockHolder gets its own recycle step when its row leaves the screen.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CardsBlockHolder) {
            (holder as CardsBlockHolder).recycle()
        }
    }

    /**
     * Replaces the whole list and rebinds every row with notifyDataSetChanged, with no diffing.
     */
    fun setData(pDataList: ArrayList<IArticle?>, isRefresh: Boolean) {
        mLastSize = fullData.size
        fullData.clear()
        fullData.addAll(pDataList)
        val size = mLastSize
        // A list with the same length as the previous one counts as an already handled page, so
        // its footer does not trigger a load.
        val needIgnoreFirstPreLoad = size != null && size == pDataList.size
        if (pDataList.isNotEmpty()
            && pDataList[pDataList.size - 1] is NextPageItem
        ) {
            // The load is skipped if the size did not change or if the trailing NextPageItem has
            // the same id as the stored one, compared ignoring case. Example: stored id "p2" and
            // new id "P2" give true, while a new id "p3" in a longer list gives false, so the next
            // footer bind loads.
            isPreDownloadStarting = (needIgnoreFirstPreLoad
                    || (mDownloadData != null
                        && mDownloadData!!.id.equals(
                    (pDataList[pDataList.size - 1] as NextPageItem).id,
                    ignoreCase = true))
                )
            mDownloadData = pDataList[pDataList.size - 1] as NextPageItem?
        } else {
            // A list without a trailing NextPageItem clears the state, and no footer load can
            // start until one appears again.
            mDownloadData = null
            isPreDownloadStarting = false
        }
        notifyDataSetChanged()
    }

    fun setFeedId(feedId: String?) {
    }

    /**
     * Called only from the footer bind after checking that mDownloadData is not null; the !! calls
     * would throw otherwise.
     */
    private fun startPreDownload(position: Int) {
        // The item is marked in progress on the calling thread before the worker starts.
        mDownloadData!!.isInProgress = true
        val complexId = mDownloadData!!.complexId
        val queryValue = mDownloadData!!.queryValue
        // The load runs on a new plain Thread, and no result is handled in this class.
        object : Thread() {
            override fun run() {
                super.run()
                // queryValue is captured before the thread starts, so a later setData call does
                // not change which value is used.
                ArticleHelper.getInstance().loadSearchFeed(complexId, queryValue)
            }
        }.start()
    }

    /**
     * Type codes returned by getItemViewType and switched on in the create, size and bind steps;
     * RATIO is the height-to-width factor used for cards.
     */
    companion object {
        const val TAG = "NewsAdapter"
        const val TYPE_UNKNOWN = 0
        const val TYPE_ITEM = 10
        const val TYPE_ITEM_WITH_DATE = 15
        const val TYPE_HORIZONTAL_PAGER = 30
        const val TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS: Int = 35
        const val TYPE_ITEM_STUB = 40
        const val TYPE_ITEM_WITH_DATE_STUB = 50
        const val TYPE_ITEM_IMAGE = 60
        const val TYPE_ITEM_IMAGE_FIRST_IN_BLOCK = 65
        const val TYPE_ITEM_IMAGE_WITH_DATE = 70
        const val TYPE_ITEM_ADS_CARD = 80
        const val TYPE_ITEM_ADS_BIG_CARD = 90
        const val TYPE_ITEM_CARDS_BLOCK = 100
        const val TYPE_ITEM_TITLE = 110
        const val TYPE_ITEM_FOOTER = 200
        const val TYPE_ITEM_THE_END_LIST = 210
        const val TYPE_ITEM_PINNED_TAGS = 230
        const val TYPE_SPAN_GAP = 20
        const val TYPE_ITEM_TITLE_STUB = 220
        const val RATIO = 1.65f

        /**
         * Branches are tested in order and the first class match wins. Example: a VIDEO
         * ArticleShort with isShowDate gives TYPE_ITEM_IMAGE_WITH_DATE (70).
         */
        fun getItemViewTypeBase(item: IArticle): Int {
            return if (item is NewsBlockTitleItem) {
                TYPE_ITEM_TITLE
            } else if (item is StubItemNewsList) {
                if (item.isShowDate) TYPE_ITEM_WITH_DATE_STUB else TYPE_ITEM_STUB
            } else if (item is StubItemTitle) {
                TYPE_ITEM_TITLE_STUB
            } else if (item is PinsFeedItem) {
                TYPE_ITEM_PINNED_TAGS
            } else if (item is NativeAdsWrapper) {
                // An ad is shown as the big card when its intType is 240 or Capabilities is
                // available, and as the small card otherwise.
                val isUpdatedAd = item.intType == 240 || Capabilities.isAvailable()
                if (isUpdatedAd) TYPE_ITEM_ADS_BIG_CARD else TYPE_ITEM_ADS_CARD
            } else if (item is NextPageItem) {
                TYPE_ITEM_FOOTER
            } else if (item is AnalyticsEndListItemNewsList) {
                TYPE_ITEM_THE_END_LIST
            } else if (item is ArticleShort) {
                if (item.articleType == ArticleShort.ArticleType.PHOTOBOOK || item.articleType == ArticleShort.ArticleType.PODCAST || item.articleType == ArticleShort.ArticleType.VIDEO || item.articleType == ArticleShort.ArticleType.AUDIO || item.articleType == ArticleShort.ArticleType.POLL || item.articleType == ArticleShort.ArticleType.QUIZ || item.articleType == ArticleShort.ArticleType.CARTOON || item.articleType == ArticleShort.ArticleType.INFOGRAPHICS) {
                    // isShowDate is checked before isFirstInBlock.
                    if (item.isShowDate) TYPE_ITEM_IMAGE_WITH_DATE else if (item.isFirstInBlock) TYPE_ITEM_IMAGE_FIRST_IN_BLOCK else TYPE_ITEM_IMAGE
                } else {
                    // For other article types, either isShowDate or isFirstInBlock yields
                    // TYPE_ITEM_WITH_DATE, which gets the extra 46 dp of height.
                    if (item.isShowDate) TYPE_ITEM_WITH_DATE else if (item.isFirstInBlock) TYPE_ITEM_WITH_DATE else TYPE_ITEM
                }
            } else if (item is SpanItem || item is SpaceItem) {
                TYPE_SPAN_GAP
            } else if (item is NewsHorizontalBlockItem) {
                // A block without a style keeps the default pager; only the display type
                // "top-stories" selects the vertical-cards pager.
                var type: String? = ""
                val block = item.block
                if (block?.style != null) {
                    type = block.style.displayType
                }

                if ("top-stories" == type) TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS else TYPE_HORIZONTAL_PAGER
            } else if (item is CardBlockItem) {
                TYPE_ITEM_CARDS_BLOCK
            } else {
                TYPE_UNKNOWN
            }
        }

        /**
         * Every layout is inflated with attachToRoot false so that RecyclerView attaches the view
         * itself. Types without a branch, including both ad types, TYPE_SPAN_GAP and TYPE_UNKNOWN,
         * get a bare View in an EmptyBodyHolder.
         */
        fun onCreateViewHolderBase(
            ctx: Context,
            parent: ViewGroup,
            viewType: Int,
            orientation: Int
        ): RecyclerView.ViewHolder {
            var view: View
            return when (viewType) {
                TYPE_ITEM, TYPE_ITEM_WITH_DATE -> {
                    view = LayoutInflater.from(ctx).inflate(
                        LayoutResources.item_vertical_news_adapter,
                        parent,
                        false
                    )
                    VerCardHolder(view, orientation)
                }
                TYPE_HORIZONTAL_PAGER -> {
                    view = LayoutInflater.from(ctx).inflate(LayoutResources.item_horizontal_list, parent, false)
                    HorCardRecyclerView(view)
                }
                TYPE_ITEM_STUB, TYPE_ITEM_WITH_DATE_STUB -> {
                    // Stub rows use a separate tablet layout, while the sizing from
                    // getLayoutParams still applies.
                    view = LayoutInflater.from(ctx).inflate(
                        if (DeviceUtils.isPhone()) LayoutResources.item_vertical_news_adapter_stub else LayoutResources.item_vertical_news_adapter_stub_tablet,
                        parent,
                        false
                    )
                    VerStubHolder(view)
                }
                TYPE_ITEM_IMAGE, TYPE_ITEM_IMAGE_FIRST_IN_BLOCK, TYPE_ITEM_IMAGE_WITH_DATE -> {
                    view = LayoutInflater.from(ctx).inflate(
                        LayoutResources.item_vertical_news_adapter_photo,
                        parent,
                        false
                    )
                    VerCardHolderImage(view, orientation)
                }
                TYPE_ITEM_CARDS_BLOCK -> {
                    view = LayoutInflater.from(ctx).inflate(LayoutResources.item_news_cards_block, parent, false)
                    CardsBlockHolder(view)
                }
                TYPE_ITEM_TITLE -> {
                    view = LayoutInflater.from(ctx).inflate(
                        LayoutResources.item_body_block_title_best,
                        parent,
                        false
                    )
                    NewsBlockTitleItemHolder(view)
                }
                TYPE_ITEM_FOOTER -> {
                    view = LayoutInflater.from(ctx).inflate(
                        LayoutResources.item_news_main_feed_best_footer_adapter,
                        parent,
                        false
                    )
                    BestNewsItemFooterHolder(view, 4)
                }
                TYPE_ITEM_THE_END_LIST -> {
                    // The end-of-list row is a bare View with no layout params of its own, so
                    // getLayoutParams gives it the 1 px fallback.
                    view = View(ctx)
                    AnalyticsEndListHolder(view)
                }
                TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS -> {
                    view = LayoutInflater.from(ctx).inflate(
                        if (DeviceUtils.isPhone()) LayoutResources.item_horizontal_list_vert_cards else LayoutResources.item_horizontal_list_vert_cards_tablet,
                        parent,
                        false
                    )
                    HorCardRecyclerViewVertCards(view)
                }
                TYPE_ITEM_TITLE_STUB -> {
                    view = LayoutInflater.from(ctx).inflate(
                        LayoutResources.item_body_block_title_stub,
                        parent,
                        false
                    )
                    TitleStubHolder(view)
                }
                TYPE_ITEM_PINNED_TAGS -> {
                    view = LayoutInflater.from(ctx).inflate(
                        LayoutResources.item_news_pinned_tags,
                        parent,
                        false
                    )
                    NewsPinnedTagsHolder(view)
                }
                else -> {
                    // A bare View here still receives getLayoutParams sizes in onCreateViewHolder,
                    // so an ad type keeps its card size with empty content.
                    view = View(ctx)
                    EmptyBodyHolder(view)
                }
            }
        }
    }

}
