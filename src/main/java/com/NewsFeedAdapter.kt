/*
 * Turns a list of feed or search entries into RecyclerView rows and drives pagination for them.
 * setData filters and stores the entries, records the last article id and the trailing
 * NextPageItem, and decides whether the next page may still be requested. getItemViewType maps
 * each entry to an integer type, onCreateViewHolder builds one holder class per type, and
 * onBindViewHolder hands the entry to the matching holder. Binding the footer row starts
 * startPreDownload, and hasPendingNextPage limits that to once per page until setData resets it.
 * The constructor registers with EventBus, so close must be called to unregister, and the context
 * passed in must be an Activity.
 */
package com

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.radioSp21.viewholder.ArticleTriangleFirstItemHolder
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShortBundle
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.body.SpaceItem
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader5.data.SearchTagsArticle
import ru.belrolia.reader5.holder.news.BestNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.NewsItemSearchHolder
import ru.belrolia.reader5.holder.news.NewsTagsSearchHolder
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.core.model.article.SearchArticlesListTitle
import ru.belrolia.riadata.core.model.article.SearchTagsListTitle
import de.greenrobot.event.EventBus

/**
 * parentSource is copied into articleParentSource, which each holder receives as it is created.
 */
class NewsFeedAdapter (
    protected val context: Context, parentSource: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set the first time the last non-footer row is bound while a section is set, so the
     * FeedReachTheEnd analytics event goes out at most once per setData call; setData clears it
     * only when it receives non-null data.
     */
    var feedRequested = false

    /**
     * Only setData fills this list, and it keeps just title, article, next-page and tag entries,
     * dropping nulls; view type and bind logic both read from it by position.
     */
    private val items: ArrayList<IArticle?> = ArrayList()
    /**
     * Every holder built by onCreateViewHolder is kept here until clearData empties it; the
     * contains check stops the same instance being added twice.
     */
    private val holders: ArrayList<BaseViewHolder> = ArrayList()

    var selectedIndex = -1
    /**
     * Used in two places: on phones the sections named infografika and caricature render every
     * non-external article as media, and a non-empty value enables the end-of-feed analytics
     * lookup.
     */
    var currentSection: String? = null
    /**
     * When true, any entry not caught by the earlier checks or the search-specific types becomes
     * VIEW_TYPE_SEARCH_ITEM, so article-type and position rules are skipped.
     */
    var isSearch = false

    /**
     * Read once from DeviceUtils in init and passed to most holder constructors.
     */
    val deviceMode: Int
    /**
     * Chooses between phone and tablet row types in getItemViewType and picks the layout for
     * VIEW_TYPE_FIRST_WITHOUT_IMAGE.
     */
    val isTablet: Boolean

    /**
     * Shorter side of the physical display in pixels; stays 0 if the display is missing or the
     * lookup throws.
     */
    protected var minScreenSide = 0

    val cacheMap: LinkedHashMap<String?, BestNewsItemFooterHeightCalculator> = LinkedHashMap()

    val positionMap = SparseIntArray()
    /**
     * The trailing NextPageItem from the last setData, or null when that data did not end with
     * one; startPreDownload requires it to be non-null.
     */
    var nextPage: NextPageItem? = null

    var loadMoreCalledFlag = false

    /**
     * True means the next page must not be requested now: either a download was already started
     * for it or setData judged that the new data added no new last article.
     */
    var hasPendingNextPage = false
    /**
     * Id of the last article seen by setData; clearData does not reset it, so the next setData can
     * tell whether the list grew.
     */
    var lastArticleId: String? = null

    /**
     * Handed to each holder at creation, so changing it later affects only holders made
     * afterwards.
     */
    var articleParentSource: Int

    init {
        articleParentSource = parentSource
        // The context is cast to Activity outside the try block, so any other Context type fails
        // here with a ClassCastException.
        deviceMode = DeviceUtils.getDeviceMode(context as Activity)
        isTablet = DeviceUtils.isTablet()
        try {
            // getRealSize includes system bars; if the display is null the Point keeps 0,0 and
            // minScreenSide becomes 0.
            val display = (context as Activity).windowManager.defaultDisplay
            val modeSize = Point()
            if (display != null) {
                display.getRealSize(modeSize)
            }
            val x = modeSize.x
            val y = modeSize.y
            // Taking the smaller side makes orientation irrelevant: 2340x1080 and 1080x2340 both
            // give 1080.
            minScreenSide = if (x >= y) y else x
        } catch (ignored: Exception) {
        }
        // Greenrobot EventBus throws when an object registers twice, so registration is guarded;
        // it is what delivers UpdatePinnedTagsEvent to onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Derives the id from the entry's hashCode, so equal entries share an id; RecyclerView uses it
     * only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Precondition: nextPage is non-null, which the footer bind checks first. The page is captured
     * in a local so a later setData replacing nextPage does not change what is loaded. The task
     * reports a boolean; on false nothing loads and hasPendingNextPage stays true, so no retry
     * happens until setData resets it.
     */
    private fun startPreDownload(visibleItem: Int) {
        val page = nextPage!!
        PreDownloadTask {
            if (!it) return@PreDownloadTask

            // Marks the page as loading and refreshes all rows so the footer holder can show that
            // state before the load starts.
            page.isInProgress = true
            val id = page.complexId
            val queryValue = page.queryValue
            notifyDataSetChanged()
            // The load runs on its own thread, setting loadMoreCalledFlag first and then
            // requesting the search feed with the page's complexId and queryValue.
            object : Thread() {
                override fun run() {
                    super.run()
                    loadMoreCalledFlag = true

                    ArticleHelper.getInstance()
                        .loadSearchFeed(id, queryValue)
                }
            }.start()
            StringBuilder().append("startPreDownload at:").append(visibleItem)
        }.executeOnThreadCustomExecutor("inetChecker", null)
    }


    /**
     * The size is read before clearing so the removal notice covers exactly the rows that existed;
     * holders are dropped as well.
     */
    fun clearData() {
        val size = items.size
        items.clear()
        holders.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Must be called once the adapter is no longer used, because init registered it with EventBus.
     */
    fun close() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Checks run in a fixed order and the first match wins: wrapper and layout types, then search
     * types when isSearch is set, then article rules. Example: on a phone with isSearch false, an
     * ArticleShort at position 3 of type photobook, in section main and with no block style, gives
     * VIEW_TYPE_PHOTOBOOK; on a tablet the same entry gives VIEW_TYPE_MEDIA.
     */
    override fun getItemViewType(position: Int): Int {
        // Positions past the end get the default type instead of an index error.
        if (position >= items.size) return VIEW_TYPE_DEFAULT
        val bodyItem = items[position]

        if (bodyItem is ArticleTriangleFirstItemHolder) {
            return VIEW_TYPE_TRIANGLE_FIRST_ITEMS
        }

        if (bodyItem is NativeAdsWrapper) {
            // An ad wrapper supplies its own type number, which onCreateViewHolder matches against
            // the constants below; a value equal to none of them gets an empty holder.
            return (bodyItem as NativeAdsWrapper?)!!.intType
        }
        if (bodyItem is ArticleShortBundle) {
            return VIEW_TYPE_MAIN_BUNDLE
        }
        if (bodyItem is SpaceItem) {
            return VIEW_TYPE_SPACE
        }
        if (bodyItem is NewsBlockTitleItem) {
            return VIEW_TYPE_BLOCK_TITLE
        }
        if (bodyItem is NewsHorizontalBlockItem) {
            return VIEW_TYPE_HORIZONTAL
        }
        // In search mode anything not matched by the checks above or the three below falls back to
        // a search article row.
        if (isSearch) {
            if (bodyItem is SearchArticlesListTitle) {
                return VIEW_TYPE_SEARCH_TITLE_ARTICLES
            }
            if (bodyItem is SearchTagsListTitle) {
                return VIEW_TYPE_SEARCH_TITLE_TAGS
            }
            if (bodyItem is NextPageItem) {
                return VIEW_TYPE_NEXT_PAGE_FOOTER
            }
            if (bodyItem is SearchTagsArticle) {
                return VIEW_TYPE_SEARCH_TAGS
            }
            return VIEW_TYPE_SEARCH_ITEM
        }
        val articleShort =
            if (bodyItem is ArticleShort) bodyItem else null

        // The urgent style is checked before the position test, so a cheetah-styled article at
        // position 0 still gets the urgent row.
        if (articleShort != null && articleShort.block != null && articleShort.block.style != null && "cheetah".equals(
                articleShort.block.style.displayType, ignoreCase = true)) {
            return VIEW_TYPE_URGENT
        }
        // Position 0 gets a first-row type: without a cover it is FIRST_WITHOUT_IMAGE on both
        // device kinds; with a cover, cartoon, infographics and visual_journalism_black become
        // media and every other type FIRST_WITH_IMAGE.
        if (position == 0 && articleShort != null) {
            val articleType = articleShort.type
            return if (articleShort.cover == null) {
                if (isTablet) {
                    VIEW_TYPE_FIRST_WITHOUT_IMAGE
                } else VIEW_TYPE_FIRST_WITHOUT_IMAGE
            } else if ("cartoon".equals(
                    articleType,
                    ignoreCase = true
                )
                ||
                "infographics".equals(
                    articleType,
                    ignoreCase = true
                ) ||
                "visual_journalism_black".equals(
                    articleType,
                    ignoreCase = true
                )) {
                VIEW_TYPE_MEDIA
            } else VIEW_TYPE_FIRST_WITH_IMAGE
        } else if (articleShort != null) {
            val articleType = articleShort.type
            // An article with no type gets the default type, which onCreateViewHolder turns into
            // an empty holder.
            if (TextUtils.isEmpty(articleType)) {
                return VIEW_TYPE_DEFAULT
            }
            // The block display types most_commented and most_viewed share one holder class and
            // differ only by the flag passed to bind.
            if (articleShort.block != null && articleShort.block.style != null) {
                val displayType = articleShort.block.style.displayType
                if ("most_commented".equals(displayType, ignoreCase = true)) {
                    return VIEW_TYPE_MOST_COMMENTED
                }
                if ("most_viewed".equals(displayType, ignoreCase = true)) {
                    return VIEW_TYPE_MOST_VIEWED
                }
            }
            // On tablets five article types render as media; on phones, media rows after position
            // 0 come only from the section check below.
            if (isTablet) {
                if ("cartoon".equals(
                        articleType,
                        ignoreCase = true
                    )
                    ||
                    "infographics".equals(
                        articleType,
                        ignoreCase = true
                    ) ||
                    "visual_journalism_black".equals(
                        articleType,
                        ignoreCase = true
                    ) ||
                    "video".equals(
                        articleType,
                        ignoreCase = true
                    ) ||
                    "photobook".equals(
                        articleType,
                        ignoreCase = true
                    )) {
                    return VIEW_TYPE_MEDIA
                }
            }
            return if ("external".equals(
                    articleType,
                    ignoreCase = true
                )
            ) {
                VIEW_TYPE_EXTERNAL
            } else {
                // On phones, a whole infografika or caricature section renders as media, then
                // photobook gets its own row and other types the news row; on tablets, rows that
                // are not media or urgent use the external type.
                if (!isTablet) {
                    if ("infografika".equals(
                            currentSection,
                            ignoreCase = true
                        ) ||
                        "caricature".equals(
                            currentSection,
                            ignoreCase = true
                        )
                    ) {
                        return VIEW_TYPE_MEDIA
                    }
                    if ("photobook".equals(articleType, ignoreCase = true)) {
                        VIEW_TYPE_PHOTOBOOK
                    } else VIEW_TYPE_NEWS
                } else VIEW_TYPE_EXTERNAL
            }
        }
        //Next Page item
        else if (items[position] is NextPageItem) {
            // Reached only for entries that are not ArticleShort.
            return VIEW_TYPE_NEXT_PAGE_FOOTER
        } else if (items[position] is FeedPromoItem) {
            return VIEW_TYPE_EXTRA
        }
        return VIEW_TYPE_DEFAULT
    }

    /**
     * Each branch checks the entry class and the holder class before binding; if either does not
     * match, the method ends and the holder is left unbound. The view type is recomputed here
     * rather than read from the holder.
     */
    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val bodyItem = items[position]
        val viewType = getItemViewType(position)
        // The end-of-feed event fires when the last row is bound, only if that row is not a
        // footer, once per setData, and only with a section set. Example: 20 articles fire when
        // position 19 binds; 20 articles plus a footer never fire, since position 19 is not last
        // and position 20 is the footer.
        if (viewType != VIEW_TYPE_NEXT_PAGE_FOOTER &&
            position + 1 == items.size && //last item
            !feedRequested && //just once per created list
            !TextUtils.isEmpty(currentSection)
        ) {
            feedRequested = true
            // The lookup result and its section and feed may each be null; all are checked before
            // the titles are read.
            val locationPair =
                HandshakeManager.findFeedLocation(currentSection!!)
            val section = locationPair?.section
            val feed = locationPair?.feed
            if (section != null && feed != null && //analytics
                !TextUtils.isEmpty(feed.title) &&
                !TextUtils.isEmpty(section.title)
            ) {
                // Category and action are the lowercased feed and section titles, so a feed titled
                // Top in section Sport sends category top and action sport.
                val event = AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(feed.title!!.lowercase())
                    .setAction(section.title!!.lowercase()).build()
                Analytics.getInstance().sendEvent(
                    ReaderApp.getInstance(),
                    "FeedReachTheEnd",
                    event
                )
            }

        }

        // Both search title types share SearchTitleHolder; the mode flag is set here because the
        // dispatch below has no branch for them.
        if (viewType == VIEW_TYPE_SEARCH_TITLE_ARTICLES || viewType == VIEW_TYPE_SEARCH_TITLE_TAGS) {
            (pHolder as SearchTitleHolder).setTagsMode(viewType == VIEW_TYPE_SEARCH_TITLE_TAGS)
        }

        if (viewType == VIEW_TYPE_SEARCH_TAGS) {
            if (pHolder is NewsTagsSearchHolder && bodyItem is SearchTagsArticle) {
                pHolder.onBind(bodyItem.tagsBodyItem)
                return
            }
        } else if (viewType == VIEW_TYPE_SEARCH_ITEM) {
            if (bodyItem is ArticleShort) {
                if (pHolder is NewsItemSearchHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_EXTERNAL) {
            if (bodyItem is ArticleShort) {
                if (pHolder is ArticleViewHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_NEWS) {
            if (bodyItem is ArticleShort) {
                if (pHolder is TabletNewsViewHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_URGENT) {
            if (bodyItem is ArticleShort) {
                if (pHolder is UrgentNewsHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_PHOTOBOOK) {
            if (bodyItem is ArticleShort) {
                if (pHolder is TabletPhotoFlatNewsViewHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_MAIN_BUNDLE) {
            if (bodyItem is ArticleShortBundle) {
                if (pHolder is NewsItemViewHolder) {
                    pHolder.bind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_MOST_COMMENTED || viewType == VIEW_TYPE_MOST_VIEWED) {
            if (bodyItem is ArticleShort) {
                if (pHolder is MostCommentedViewedViewHolder) {
                    pHolder.bind(
                        bodyItem,
                        position,
                        viewType == VIEW_TYPE_MOST_COMMENTED
                    )
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_FIRST_WITHOUT_IMAGE) {
            if (bodyItem is ArticleShort) {
                if (pHolder is NewsViewHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_MEDIA) {
            if (bodyItem is ArticleShort) {
                if (pHolder is MediaNewsHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_FIRST_WITH_IMAGE) {
            if (bodyItem is ArticleShort) {
                if (pHolder is FirstNewsViewHolder) {
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_SPACE) {
            // These three types are cast directly, relying on getItemViewType having matched the
            // entry's class.
            val space = bodyItem as SpaceItem
            (pHolder as EmptyBodyHolder).onBind(space)
            return
        } else if (viewType == VIEW_TYPE_BLOCK_TITLE) {
            (pHolder as NewsBlockTitleViewHolder).onBind(bodyItem as NewsBlockTitleItem)
            return
        } else if (viewType == VIEW_TYPE_HORIZONTAL) {
            (pHolder as NewsHorizontalHolder).onBind(bodyItem as NewsHorizontalBlockItem)
            return
        } else if (viewType == VIEW_TYPE_NEXT_PAGE_FOOTER) {
            if (pHolder is BestNewsItemFooterHolder) {
                if (bodyItem is NextPageItem) {
                    // The first footer bind while nothing is pending starts the next-page
                    // download; hasPendingNextPage is set right away so the rebinds caused by
                    // startPreDownload's own notifyDataSetChanged and later scrolls do not start
                    // it again.
                    if (!hasPendingNextPage) {
                        if (nextPage != null) {
                            startPreDownload(position)
                            hasPendingNextPage = true
                        }
                    }
                    pHolder.onBind(bodyItem, position)
                    return
                }
            }
        } else if (viewType == VIEW_TYPE_EXTRA) {
            val promoItem = bodyItem as FeedPromoItem
            (pHolder as PromoBannerViewHolder).bind(promoItem)
        }
    }

    /**
     * Builds one holder class per view type, mostly by inflating a layout and passing deviceMode;
     * the search item holder gets 0 instead. Any type not listed here, including VIEW_TYPE_DEFAULT
     * and an ad type matching no constant, gets an EmptyBodyHolder wrapping a bare View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val baseViewHolder: BaseViewHolder

        if (viewType == VIEW_TYPE_EXTERNAL) {
            baseViewHolder = ArticleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_news_adapter,
                    parent, false
                ), deviceMode
            )
        } else if (viewType == VIEW_TYPE_NEWS) {
            baseViewHolder = TabletNewsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        LayoutResources.item_tablet_news_adapter, parent, false
                ), deviceMode
            )
        } else if (viewType == VIEW_TYPE_FIRST_WITHOUT_IMAGE) {
            baseViewHolder = NewsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        if (isTablet) LayoutResources.item_news_first_without_image_adapter else LayoutResources.item_tablet_news_first_without_image_adapter,
                        parent,
                        false
                    ), deviceMode
            )
        } else if (viewType == VIEW_TYPE_PHOTOBOOK) {
            baseViewHolder = TabletPhotoFlatNewsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_tablet_photo_flat_news_adapter, parent, false), deviceMode
            )
        } else if (viewType == VIEW_TYPE_MAIN_BUNDLE) {
            baseViewHolder = NewsItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_tablet_main_first_news_adapter, parent, false), deviceMode
            )
        } else if (viewType == VIEW_TYPE_URGENT) {
            baseViewHolder = UrgentNewsHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_news_urgent_adapter, parent, false), deviceMode
            )
        } else if (viewType == VIEW_TYPE_FIRST_WITH_IMAGE) {
            baseViewHolder = FirstNewsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutResources.item_news_first_with_image_adapter, parent, false), deviceMode
            )
        } else if (viewType == VIEW_TYPE_MOST_COMMENTED || viewType == VIEW_TYPE_MOST_VIEWED) {
            baseViewHolder = MostCommentedViewedViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_news_commented_viewed,
                    parent, false
                ), deviceMode
            )
        } else if (viewType == VIEW_TYPE_MEDIA) {
            baseViewHolder = MediaNewsHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_media_news_adapter,
                    parent, false
                ), deviceMode
            )
        } else if (viewType == VIEW_TYPE_NEXT_PAGE_FOOTER) {
            baseViewHolder = BestNewsItemFooterHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_news_best_footer_adapter,
                    parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_SEARCH_ITEM) {
            baseViewHolder = NewsItemSearchHolder(
                        LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_news_search_adapter_best, parent, false
                ), 0
            )
        } else if (viewType == VIEW_TYPE_SEARCH_TITLE_ARTICLES) {
            // Both title types use the same layout; setTagsMode in onBindViewHolder tells them
            // apart.
            baseViewHolder = SearchTitleHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_body_search_tags_title,
                    parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_SEARCH_TITLE_TAGS) {
            baseViewHolder = SearchTitleHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.item_body_search_tags_title, parent, false
                )
            )
        } else
            if (viewType == VIEW_TYPE_SEARCH_TAGS) {
                baseViewHolder = NewsTagsSearchHolder(
                    LayoutInflater.from(parent.context).inflate(
                        LayoutResources.item_body_search_tags, parent, false
                    )
                )
            } else
                if (viewType == VIEW_TYPE_SPACE) {
                    baseViewHolder = EmptyBodyHolder(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutResources.item_body_space, parent, false
                        )
                    )
                } else if (viewType == VIEW_TYPE_BLOCK_TITLE) {
                    baseViewHolder = NewsBlockTitleViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutResources.item_body_block_title,
                            parent, false
                        )
                    )
                } else if (viewType == VIEW_TYPE_TRIANGLE_FIRST_ITEMS) {
                    baseViewHolder =
                        TriangleDecorHolder(
                            LayoutInflater.from(parent.context).inflate(
                                LayoutResources.item_triangle_decor, parent, false
                            )
                        )
                }
        else if (viewType == VIEW_TYPE_HORIZONTAL) {
                    baseViewHolder = NewsHorizontalHolder(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutResources.item_news_horizontal,
                            parent, false
                        )
                    )
                }
        else {
            baseViewHolder = EmptyBodyHolder(View(parent.context))
        }

        // Each created holder is tracked and receives the current articleParentSource before
        // RecyclerView uses it.
        if (!holders.contains(baseViewHolder)) holders.add(baseViewHolder)

        baseViewHolder.setArticleParentSource(articleParentSource)

        return baseViewHolder
    }

    /**
     * Called by EventBus on the main thread when pinned tags change; only the first
     * SearchTagsArticle row is refreshed, and nothing happens if the list has none.
     */
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        var pos = -1
        for (item in items) {
            if (item is SearchTagsArticle) {
                pos = items.indexOf(item)
                break
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos)
        }
    }

    /**
     * Each row kind has its own number; NativeAdsWrapper.intType values share this space, so an ad
     * type equal to one of these constants gets that constant's holder.
     */
    companion object {
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_EXTERNAL = 10
        const val VIEW_TYPE_FIRST_WITHOUT_IMAGE = 20
        const val VIEW_TYPE_FIRST_WITH_IMAGE = 30
        const val VIEW_TYPE_MEDIA = 40
        const val VIEW_TYPE_SEARCH_ITEM = 50
        const val VIEW_TYPE_SEARCH_TAGS = 51
        const val VIEW_TYPE_HORIZONTAL = 60
        const val VIEW_TYPE_NEXT_PAGE_FOOTER = 100
        const val VIEW_TYPE_SPACE = 110
        const val VIEW_TYPE_BLOCK_TITLE = 120
        const val VIEW_TYPE_MOST_COMMENTED = 130
        const val VIEW_TYPE_MOST_VIEWED = 140
        const val VIEW_TYPE_NEWS = 150
        const val VIEW_TYPE_PHOTOBOOK = 160
        const val VIEW_TYPE_MAIN_BUNDLE = 170
        const val VIEW_TYPE_URGENT = 180
        const val VIEW_TYPE_EXTRA = 190
        const val VIEW_TYPE_SEARCH_TITLE_ARTICLES = 200
        const val VIEW_TYPE_SEARCH_TITLE_TAGS = 210
        private const val VIEW_TYPE_TRIANGLE_FIRST_ITEMS = 450

        val TAG: String = NewsFeedAdapter::class.java.simpleName
    }

    /**
     * Replaces the whole list: clearData notifies removal, the filtered entries are added, and
     * notifyDataSetChanged redraws. A null list only clears rows and leaves nextPage,
     * hasPendingNextPage and feedRequested unchanged. The body is synchronized on the adapter, so
     * two setData calls do not interleave.
     */
    fun setData(data: List<IArticle?>?, keepScroll: Boolean = false) {
        synchronized(this) {
            StringBuilder().append("setData ").append(data?.size)
            clearData()
            if (data != null) {
                // Only these five entry kinds are kept; nulls are dropped since a null matches
                // none of them.
                items.addAll(data.filter {
                    it is SearchTagsListTitle ||
                            it is SearchArticlesListTitle ||
                            it is ArticleShort ||
                            it is NextPageItem ||
                            it is SearchTagsArticle

                })
                feedRequested = false
                var hasLastId = false
                var contains = false
                var articleItem: ArticleShort? = null
                // Scans from the end for the last article that is not a NextPageItem.
                for (i in data.indices.reversed()) {
                    if (data[i] is ArticleShort && data[i] !is NextPageItem) {
                        articleItem = data[i] as ArticleShort
                        hasLastId = true
                        break
                    }
                }
                // contains becomes true when the last article matches the previous call's last
                // article ignoring case, meaning the new data added nothing after it.
                if (hasLastId) {
                    if (lastArticleId != null) {
                        if (lastArticleId.equals(articleItem!!.id, ignoreCase = true)) {
                            contains = true
                        } else {
                            lastArticleId = articleItem.id
                        }
                    } else {
                        lastArticleId = articleItem!!.id
                    }
                }
                // Decides whether the footer may start a load. Example: a first call ending with
                // article a20 and page p2 sets lastArticleId to a20, and with nextPage still null
                // hasPendingNextPage is false, so the footer loads. A later call ending a40 and p3
                // also clears it, as p2 differs from p3. A repeat of a20 and p2 sets contains, so
                // hasPendingNextPage becomes true and no load starts.
                if (data.isNotEmpty() && data[data.size - 1] is NextPageItem) {
                    // With a new last article, loading is blocked only when the page id equals the
                    // previous page's id; with no article found or an unchanged last article, it
                    // is always blocked.
                    if (hasLastId && !contains) {
                        hasPendingNextPage =
                            nextPage != null && nextPage!!.id.equals(
                                (data[data.size - 1] as NextPageItem).id,
                                ignoreCase = true
                            )
                    } else hasPendingNextPage = true
                    // Stored for startPreDownload, which reads its complexId and queryValue.
                    nextPage = data[data.size - 1] as NextPageItem
                } else {
                    // Without a trailing footer there is nothing to load, so both the page and the
                    // pending flag are reset.
                    nextPage = null
                    hasPendingNextPage = false
                }
                notifyDataSetChanged()
            }
        }
    }
}
