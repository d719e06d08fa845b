/*
 * Shows the body of one article in a RecyclerView. setData takes a list of IBodyItem, replaces ad
 * stubs with native ad wrappers, and appends an ad, two spacers, an optional swipe hint and a
 * bottom separator. It then passes the finished list to the ad preloader. getItemViewType turns
 * each item's intType, and for some types its contents, into a view type code. onCreateViewHolder
 * builds the holder for that code, and onBindViewHolder checks both holder and item classes before
 * binding, while reporting a scroll-depth bucket and the bound position on every bind. The adapter
 * registers with the default EventBus when created and patches rows when like/dislike, reaction,
 * tag or poll events arrive; close closes the collected holders and unregisters it.
 */
package ru.belrolia.reader5.adapter

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.BodyCloseable
import com.BaseViewHolder2
import com.DependencyGraph
import com.DeviceUtils
import com.EmptyBodyHolder
import de.greenrobot.event.EventBus
import com.ExternalPlaybuzzViewHolder
import com.ExternalStubViewHolder
import com.ExternalWebViewHolder
import com.LayoutResources
import com.LikeDislikeHolder
import com.QuizViewHolder
import com.ReactionsViewHolder
import com.PrefsViewModel

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.holder.news.NewsHtmlAdsHolder
import ru.belrolia.reader5.holder.article.ArticleIncisionItemHolder
import ru.belrolia.reader5.holder.article.ArticlePhotobookItemHolder
import ru.belrolia.reader4.data.HtmlAdsWrapper
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.Author
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem
import ru.belrolia.reader4.data.article.body.ArticleSwipeHintItem
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.BottomSeparatorItem
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem
import ru.belrolia.reader4.data.article.body.EventBodyItem
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader4.data.article.body.Incision
import ru.belrolia.reader4.data.article.body.LeadBodyItem
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.data.article.body.QuoteItem
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.article.body.SeparatorItem
import ru.belrolia.reader4.data.article.body.SpaceItem
import ru.belrolia.reader4.data.article.body.StubAdsItem
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader4.data.article.body.TitleItem
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult
import ru.belrolia.reader5.holder.article.ArticleAuthorItemHolder
import ru.belrolia.reader5.holder.article.ArticleBlockTitleItemHolder
import ru.belrolia.reader5.holder.article.ArticleCommentsItemHolder
import ru.belrolia.reader5.holder.article.ArticleDateTimeItemHolder
import ru.belrolia.reader5.holder.article.ArticleEventItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalGeneralItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalInstSimpleItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalTwItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalVkItemHolder
import ru.belrolia.reader5.holder.article.ArticleGifItemHolder
import ru.belrolia.reader5.holder.article.ArticleHtmlItemHolder
import ru.belrolia.reader5.holder.article.ArticleLeadItemHolder
import ru.belrolia.reader5.holder.article.ArticleMediaItemHolder
import ru.belrolia.reader5.holder.article.ArticlePollItemHolder
import ru.belrolia.reader5.holder.article.ArticleQuoteItemHolder
import ru.belrolia.reader5.holder.article.ArticleSeparatorItemHolder
import ru.belrolia.reader5.holder.article.ArticleSpaceItemHolder
import ru.belrolia.reader5.holder.article.ArticleSwipeHintItemHolder
import ru.belrolia.reader5.holder.article.ArticleTagsItemHolder
import ru.belrolia.reader5.holder.article.ArticleTitleImageItemHolder
import ru.belrolia.reader5.holder.article.ArticleTitleItemHolder
import ru.belrolia.reader5.holder.article.ArticleYoutubeItemHolder
import ru.belrolia.reader5.holder.article.related.RelatedItemHolderCompose
import ru.belrolia.reader5.holder.article.related.RelatedItemHolderView
import ru.belrolia.reader5.holder.news.AdsBigHolder
import ru.belrolia.reader5.holder.news.AdsHolder
import ru.belrolia.reader5.holder.news.BottomSeparator
import ru.belrolia.reader5.util.ScreenDeepViewListener
import ru.belrolia.reader5.util.preloadads.IPreloaderAds
import ru.belrolia.reader5.util.preloadads.PreloaderAdsImpl

/**
 * parentFragment is read once in init for the display size and is handed to the photobook holder;
 * articleUrl is passed to every media holder this adapter creates.
 */
class ArticleAdapter(
    private val parentFragment: Fragment,
    private val articleUrl: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position: getItemCount, getItemViewType and onBindViewHolder index
     * into it, and setData and the like/dislike and reaction handlers replace its entries in
     * place.
     */
    private val mFullData = ArrayList<IBodyItem>()
    private val mHolders = ArrayList<BaseViewHolder2>()
    /**
     * Single ReactionsViewHolder handed out for view type 370; clearData and close reset it to
     * null, so the next request inflates a fresh one.
     */
    private var reactionHolder: ReactionsViewHolder? = null
    /**
     * Shorter side of the real display in pixels, set in init; it stays 0 if reading the display
     * fails, and it is passed to the ad and reactions holders on bind.
     */
    private var mScreenWidth = 0
    /**
     * Index pushed into the headline cover holder (view type 80) before each of its binds; only
     * setSelectedMedia changes it.
     */
    private var selectedMediaPos = 0
    /**
     * Every created holder that implements BodyCloseable, collected in onCreateViewHolder and
     * closed together in close.
     */
    private val mHoldersToClose = ArrayList<BodyCloseable>()
    /**
     * Compared with "photobook" and "quiz" by isPhotoBook and isQuiz; in a quiz article
     * onCreateViewHolder gives every view type other than 95 an empty view.
     */
    var articleType: String? = null
    /**
     * One preloader per adapter: set up in init, given the final item list in setData, and told
     * the bound position on every bind.
     */
    private var preloaderAds: IPreloaderAds = PreloaderAdsImpl()
    /**
     * Last scroll-depth bucket sent to eventListener, kept so that repeated binds inside the same
     * bucket do not send it again.
     */
    var lastParam: String? = null
    var eventListener: ScreenDeepViewListener? = null

    init {
        preloaderAds.init(ReaderApp.getInstance(), ArticleAdapter::class.java.simpleName)
        preloaderAds.adsId("<AD_UNIT_ID_1>", "<AD_UNIT_ID_2>")

        // The registration is guarded because EventBus refuses to register the same subscriber
        // twice; close performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // requireActivity throws when the fragment is not attached to an activity; the catch below
        // then leaves mScreenWidth at 0.
        try {
            val activityTrue = parentFragment.requireActivity().windowManager.defaultDisplay
            val size = Point()
            if (activityTrue != null) {
                activityTrue.getRealSize(size)
            }
            val width = size.x
            val height = size.y
            // Taking the smaller side gives the same value in portrait and landscape, e.g. a 1080
            // x 2400 display gives 1080 either way.
            mScreenWidth = if (width < height) width else height
        } catch (pE: Exception) {
            // умышленно пустой catch
        }
    }

    fun setScreenDeepEventListener(pEventListener: ScreenDeepViewListener?) {
        eventListener = pEventListener
    }

    /**
     * Maps the bound position to a depth bucket. The last position reports "100". Any other
     * position gives a percentage of 100 / itemCount * position, truncated: under 15 reports
     * nothing, 15–29 gives "15", 30–59 gives "30", 60–89 gives "60", and 90 or more keeps "100".
     * Example: with 20 items, position 5 gives 25, so "15", while position 19 is the last and
     * gives "100".
     */
    fun checkSendAnalytics(position: Int, type: Int) {
        if (itemCount == 0) {
            return
        }

        // The default covers the last position and also percentages of 90 and above, which fall
        // through to the else branch.
        var param: String? = "100"

        if (itemCount != position + 1) {
            val result = (100f / itemCount * position).toInt()

            param = when {
                result < 15 -> {
                    null
                }
                result in 15..29 -> {
                    "15"
                }
                result in 30..59 -> {
                    "30"
                }
                result in 60..89 -> {
                    "60"
                }
                else -> {
                    param
                }
            }
        }
        // Sends only when the bucket differs from the previous one, so scrolling within one bucket
        // fires once; a null bucket leaves lastParam unchanged, so the next real bucket is
        // compared with the one before it.
        if (param != null && param.isNotEmpty() && lastParam != param) {
            lastParam = param
            eventListener?.onEvent(param)
        }
    }

    /**
     * The RecyclerView is not notified here, so it learns of the empty list only at the next
     * notify call, such as the one at the end of setData.
     */
    fun clearData() {
        mFullData.clear()
        mHolders.clear()
        reactionHolder = null
    }

    /**
     * Closes and forgets every collected BodyCloseable holder and unregisters from EventBus, after
     * which the onEventMainThread handlers stop running; mFullData is left untouched.
     */
    fun close() {
        run {
            mHoldersToClose.forEach { holder -> holder.close() }
        }
        mHoldersToClose.clear()
        reactionHolder = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Returns the live backing list itself, so changes made through it bypass the adapter's notify
     * calls.
     */
    fun getData(): ArrayList<IBodyItem> {
        return mFullData
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList does.
     */
    fun getItem(pPos: Int): IBodyItem {
        return mFullData[pPos]
    }

    override fun getItemCount(): Int {
        return mFullData.size
    }

    /**
     * The id comes from the item's hashCode, so two items with equal hash codes report the same
     * id.
     */
    override fun getItemId(position: Int): Long {
        return mFullData[position].hashCode().toLong()
    }

    /**
     * Most items use their intType unchanged; intTypes 20, 240, 330 and 30 are remapped by their
     * content or by the device. An empty list returns 0 without indexing.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mFullData.isNotEmpty()) {
            val item = mFullData[position]
            if (item.intType == 20) {
                // linked articles without "read also" use the 390 view type
                if ((item as LinkedArticleItem).isShowReadAlso) {
                    20
                } else {
                    390
                }
            } else if (item.intType == 240) {
                // Big ad (240) only on phones (isTablet); tablets get the regular ad type 230 instead.
                if (DeviceUtils.isTablet()) {
                    item.intType
                } else {
                    230
                }
            } else if (item.intType == 330) {
                // headline with a cover image or a plain headline
                if ((item as HeadlineBodyItem).cover != null) {
                    80
                } else {
                    100
                }
            } else if (item.intType == 30) {
                // A media item with no media list, an empty list or a null first entry returns
                // view type 0 straight from this method; onCreateViewHolder turns 0 into an empty
                // holder, and onBindViewHolder binds nothing for it.
                val medias = (item as BodyItem).medias ?: return 0
                if (medias.isEmpty()) {
                    return 0
                }
                val media = medias[0] ?: return 0

                // view type depends on the kind of the first media
                if (media.type == 10) {
                    // Example: a first media of type 20 or 30 gives 110, which onCreateViewHolder
                    // builds from the item_body_audio_video layout, while type 10 keeps 30 and the
                    // item_body_media layout.
                    30
                } else if (media.type == 30 || media.type == 20) {
                    110
                } else if (media.type == 40) {
                    120
                } else {
                    0
                }
            } else {
                item.intType
            }
        } else {
            0
        }
    }

    /**
     * Returns the index of the first CommentsBodyItem, or -1 when the list has none.
     */
    fun getPopularCommentPosition(): Int {
        var position = -1
        for (item in mFullData) {
            if (item is CommentsBodyItem) {
                position = mFullData.indexOf(item)
                break
            }
        }
        return position
    }

    fun isPhotoBook(): Boolean {
        return articleType == "photobook"
    }

    fun isQuiz(): Boolean {
        return articleType == "quiz"
    }

    /**
     * Recomputes the view type from getItemViewType instead of reading it from the holder, then
     * reports depth and position before dispatching. Each branch checks the holder class, and most
     * also check the item class, so a mismatch binds nothing and leaves the view as it was.
     */
    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mFullData[position]
        val type = getItemViewType(position)
        // Runs on every bind, including rebinds caused by notifyItemChanged and
        // notifyDataSetChanged, so lastParam is the only thing that stops duplicate depth events.
        checkSendAnalytics(position, type)
        preloaderAds.updateCurrentPosition(position)

        if (type == 10) {
            if (pHolder is ArticleHtmlItemHolder && item is BodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 90) {
            if (pHolder is ArticleQuoteItemHolder && item is QuoteItem) {
                pHolder.onBind(item)
            }
        } else if (type == 310 || type == 320) {
            if (pHolder is ArticleDateTimeItemHolder && item is DateTimeBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 340) {
            if (pHolder is ArticleLeadItemHolder && item is LeadBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 160) {
            if (pHolder is ArticleSpaceItemHolder && item is SpaceItem) {
                pHolder.onBind(item)
            }
        } else if (type == 180) {
            if (pHolder is ArticleSeparatorItemHolder && item is SeparatorItem) {
                pHolder.onBind(item)
            }
        } else if (type == 170) {
            if (pHolder is ArticleBlockTitleItemHolder && item is TitleItem) {
                pHolder.onBind(item)
            }
        } else if (type == 50) {
            if (pHolder is ArticleExternalTwItemHolder && item is ExternalTwBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 300) {
            if (pHolder is ArticleEventItemHolder && item is EventBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 250) {
            if (pHolder is ExternalStubViewHolder && item is ExternalStubBodyItem) {
                pHolder.bindItem(item)
            }
        } else if (type == 30) {
            if (pHolder is ArticleMediaItemHolder && item is BodyItem) {
                pHolder.onBind(item, mFullData)
            }
        } else if (type == 230 || type == 245) {
            if (pHolder is AdsHolder && item is NativeAdsWrapper) {
                // The ad holder gets the screen width on every bind; the width is 0 if init could
                // not read the display.
                pHolder.setupLayoutParamsForItemTabletList(mScreenWidth)
                pHolder.onBind(item, position)
            }
        } else if (type == 240) {
            if (pHolder is AdsBigHolder && item is NativeAdsWrapper) {
                pHolder.onBind(item, position)
            }
        } else if (type == 260) {
            if (pHolder is NewsHtmlAdsHolder && item is HtmlAdsWrapper) {
                pHolder.loadBanner(item)
            }
        } else if (type == 280) {
            if (pHolder is ArticlePollItemHolder && item is Poll) {
                pHolder.onBind(item)
            }
        } else if (type == 360) {
            if (pHolder is ArticleTagsItemHolder && item is TagsBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 70) {
            if (pHolder is ArticleYoutubeItemHolder && item is ExternalYoutubeBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 110 || type == 420) {
            // View type 420 never comes from the remapping in getItemViewType and arrives only as
            // an item's own intType; BodyItem and EpisodeBodyItem are both bound together with the
            // full list.
            if (pHolder is ArticleMediaItemHolder) {
                if (item is BodyItem) {
                    pHolder.onBind(item, mFullData)
                } else if (item is EpisodeBodyItem) {
                    pHolder.onBind(item, mFullData)
                }
            }
        } else if (type == 120) {
            if (pHolder is ArticleGifItemHolder && item is BodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 130) {
            if (pHolder is ExternalPlaybuzzViewHolder && item is ExternalPlaybuzzBodyItem) {
                pHolder.bindItem(item)
            }
        } else if (type == 270) {
            if (pHolder is ArticleExternalVkItemHolder && item is ExternalVkBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 40 || type == 140) {
            if (pHolder is ArticleExternalGeneralItemHolder && item is ExternalBaseBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 60) {
            if (pHolder is ArticleExternalInstSimpleItemHolder && item is ExternalInstagramBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 45) {
            if (pHolder is ExternalWebViewHolder && item is BodyItem) {
                pHolder.clearTouchListener()
                pHolder.onBind(item)
            }
        } else if (type == 20 || type == 390) {
            if (pHolder is RelatedItemHolderCompose) {
                // The item must be a LinkedArticleItem here, because the cast throws
                // ClassCastException otherwise.
                pHolder.onBind(item as LinkedArticleItem)
            }
        } else if (type == 95) {
            if (pHolder is QuizViewHolder && item is Quiz) {
                pHolder.bind(item, mFullData)
            }
        } else if (type == 190) {
            if (pHolder is LikeDislikeHolder && item is LikeDislikeBodyItem) {
                pHolder.bind(item)
            }
        } else if (type == 370) {
            if (pHolder is ReactionsViewHolder && item is ReactionsBodyItem) {
                // The reactions holder receives the screen width before bind, so its reaction
                // count is set before the item's data is applied.
                pHolder.setReactionCount(mScreenWidth)
                pHolder.bind(item)
            }
        } else if (type == 400) {
            if (pHolder is ArticleCommentsItemHolder && item is CommentsBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 290) {
            if (pHolder is ArticleIncisionItemHolder) {
                // For types 290, 350 and 410 the items must be Incision, Author and
                // ArticlePhotobookItem respectively, because these unchecked casts throw
                // otherwise.
                pHolder.onBind((item as Incision))
            }
        } else if (type == 350) {
            if (pHolder is ArticleAuthorItemHolder) {
                pHolder.onBind((item as Author))
            }
        } else if (type == 410) {
            if (pHolder is ArticlePhotobookItemHolder) {
                pHolder.onBind((item as ArticlePhotobookItem))
            }
        } else if (type == 80) {
            if (pHolder is ArticleTitleImageItemHolder && item is HeadlineBodyItem) {
                // The selection is pushed before onBind so that the cover holder binds with the
                // index last set by setSelectedMedia.
                pHolder.changeSelectedMediaPos(selectedMediaPos)
                pHolder.onBind(item, mFullData)
            }
        } else if (type == 100) {
            if (pHolder is ArticleTitleItemHolder && item is HeadlineBodyItem) {
                pHolder.onBind(item)
            }
        } else if (type == 480) {
            // binding the swipe hint marks it as shown
            DependencyGraph.get().get<PrefsViewModel>().onDismiss()
        }
    }

    /**
     * Builds one holder per view type, mostly from a layout. The pairs 310/320, 40/140, 110/420,
     * 20/390 and 230/245 each share a holder class. Unknown types, including 0 from
     * getItemViewType, get an EmptyBodyHolder on a bare View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result: RecyclerView.ViewHolder

        // isQuiz is read at creation time, so holders already created before articleType changes
        // keep the class they were built with.
        if (isQuiz() && viewType != 95) {
            // quiz articles show only the quiz item
            result = EmptyBodyHolder(View(parent.context))
        } else if (viewType == 10) {
            result = ArticleHtmlItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_html, parent, false)
            )
        } else if (viewType == 340) {
            result = ArticleLeadItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_html, parent, false)
            )
        } else if (viewType == 90) {
            result = ArticleQuoteItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_quote, parent, false)
            )
        } else if (viewType == 310 || viewType == 320) {
            result = ArticleDateTimeItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_date_time, parent, false)
            )
        } else if (viewType == 280) {
            result = ArticlePollItemHolder(
                LayoutInflater.from(parent.context).inflate(ru.ria.ria.R.layout.item_body_poll_best, parent, false)
            )
        } else if (viewType == 360) {
            result = ArticleTagsItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_tags, parent, false)
            )
        } else if (viewType == 290) {
            result = ArticleIncisionItemHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_incision, parent, false))
            // setupScheme runs once per created holder, not on each bind.
            result.setupScheme()
        } else if (viewType == 300) {
            result = ArticleEventItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_event, parent, false)
            )
        } else if (viewType == 160) {
            result = ArticleSpaceItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_space_bottom_best, parent, false)
            )
        } else if (viewType == 170) {
            result = ArticleBlockTitleItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_best_block_title, parent, false)
            )
        } else if (viewType == 180) {
            result = ArticleSeparatorItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_separator, parent, false)
            )
        } else if (viewType == 50) {
            result = ArticleExternalTwItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_external_tw_body, parent, false)
            )
        } else if (viewType == 30) {
            // Photo media (type 30) uses the item_body_media layout with the extra true argument;
            // audio/video types 110 and 420 use item_body_audio_video without it.
            result = ArticleMediaItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_media, parent, false),
                articleUrl,
                true
            )
        } else if (viewType == 40 || viewType == 140) {
            result = ArticleExternalGeneralItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_external_general_body, parent, false)
            )
        } else if (viewType == 80) {
            result = ArticleTitleImageItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_best_first_media, parent, false)
            )
        } else if (viewType == 70) {
            result = ArticleYoutubeItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_youtube, parent, false)
            )
        } else if (viewType == 250) {
            result = ExternalStubViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_external_stub, parent, false)
            )
        } else if (viewType == 110 || viewType == 420) {
            result = ArticleMediaItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_audio_video, parent, false),
                articleUrl
            )
        } else if (viewType == 100) {
            result = ArticleTitleItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_best_first, parent, false)
            )
        } else if (viewType == 120) {
            result = ArticleGifItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_gif, parent, false)
            )
        } else if (viewType == 130) {
            result = ExternalPlaybuzzViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_external_playbuzz_body, parent, false)
            )
        } else if (viewType == 270) {
            result = ArticleExternalVkItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_external_vk_body, parent, false)
            )
        } else if (viewType == 60) {
            result = ArticleExternalInstSimpleItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_external_inst_simple_body, parent, false)
            )
        } else if (viewType == 45) {
            result = ExternalWebViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_external, parent, false)
            )
        } else if (viewType == 190) {
            result = LikeDislikeHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_like_dislike, parent, false)
            )
        } else if (viewType == 370) {
            // the reactions holder is created once and reused
            if (reactionHolder == null) {
                reactionHolder = ReactionsViewHolder(
                    LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_reactions, parent, false)
                )
            }
            // The same instance is returned for every type 370 request until clearData or close
            // sets the field back to null.
            result = reactionHolder!!
        } else if (viewType == 400) {
            result = ArticleCommentsItemHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_comments_wrapper, parent, false)
            )
        } else if (viewType == 95) {
            result = QuizViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_best_quiz_stub, parent, false)
            )
        } else if (viewType == 390 || viewType == 20) {
            // Types 20 and 390 get a holder built in code by RelatedItemHolderView rather than
            // inflated from a layout.
            result = RelatedItemHolderView(parent.context).holder
        } else if (viewType == 240) {
            result = AdsBigHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.item_news_adapter_ads_big, parent, false))
            result.setForListMode(parent.context)
        } else if (viewType == 230 || viewType == 245) {
            result = AdsHolder(LayoutInflater.from(parent.context).inflate((if (DeviceUtils.isTablet()) LayoutResources.item_news_adapter_ads else LayoutResources.item_news_adapter_ads_tablet), parent, false))
            // Ad holders share this adapter's preloader, which setData has already given the full
            // item list.
            result.setPreloader(preloaderAds)
            result.inArticle = true
            result.setForListMode(parent.context)
        } else if (viewType == 260) {
            result = NewsHtmlAdsHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_html_ad_best, parent, false))
        } else if (viewType == 350) {
            result = ArticleAuthorItemHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_best_author, parent, false))
        } else if (viewType == 410) {
            result = ArticlePhotobookItemHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_article_photobook, parent, false), parentFragment)
        } else if (viewType == 480) {
            result = ArticleSwipeHintItemHolder(View(parent.context))
        } else if (viewType == 470) {
            result = BottomSeparator(LayoutInflater.from(parent.context).inflate(LayoutResources.item_body_best_bottom_separator, parent, false))
        } else {
            result = EmptyBodyHolder(View(parent.context))
        }

        // Recording at creation time lets close reach these holders even after RecyclerView has
        // recycled or detached them.
        if (result is BodyCloseable) {
            mHoldersToClose.add(result)
        }

        return result
    }

    /**
     * Runs on the main thread for each like/dislike result posted to EventBus. It replaces the
     * first LikeDislikeBodyItem whose articleId matches the incoming one, ignoring case, and
     * rebinds only that row. A null incoming articleId or no match changes nothing.
     */
    fun onEventMainThread(pEvent: IncomeLikeDislikeResult) {
        var pos = -1
        for (i in 0 until mFullData.size) {
            val type = mFullData[i]
            if (type is LikeDislikeBodyItem
                && pEvent.likeDislikeBodyItem.articleId != null
                && pEvent.likeDislikeBodyItem.articleId
                    .equals(type.articleId, ignoreCase = true)
            ) {
                mFullData[i] = pEvent.likeDislikeBodyItem
                pos = i
                break
            }
        }
        if (pos != -1) {
            notifyItemChanged(pos)
        }
    }

    /**
     * Replaces the whole list, then decorates it in a fixed order: stubs become ads, then the
     * trailing ad and spacers are added, then the hint, then the separator. The preloader and the
     * RecyclerView are told only once the list is final.
     */
    fun setData(pDataList: ArrayList<IBodyItem>) {
        mFullData.clear()
        mFullData.addAll(pDataList)
        // replace ad stubs, walking from the end; the last stub gets its own ad unit
        var isFirstIter = true
        var pos = -1
        // Walking from the end means the first stub met is the last one in the list, and pos keeps
        // its index. Example: in a ten-item list with stubs at 3 and 7, index 7 gets its own unit,
        // index 3 gets the shared one, and pos = 7.
        for (i in mFullData.indices.reversed()) {
            if (mFullData[i] is StubAdsItem) {
                if (isFirstIter) {
                    mFullData[i] = NativeAdsWrapper("<AD_UNIT_ID_3>", null, null, System.currentTimeMillis())
                    pos = i
                    isFirstIter = false
                } else {
                    mFullData[i] = NativeAdsWrapper("<AD_UNIT_ID_1>", null, null, System.currentTimeMillis())
                }
            }
        }
        // These appends always happen, so an empty input still yields four rows: this ad, two
        // spacers and the bottom separator.
        mFullData.add(NativeAdsWrapper("<AD_UNIT_ID_2>", null, null, System.currentTimeMillis()))

        mFullData.add(SpaceItem())
        mFullData.add(SpaceItem())

        // The hint goes right after the last stub and shifts later rows down by one. pos > 0 skips
        // it when there was no stub and also when the only stub sat at index 0. In the example
        // above the hint lands at index 8.
        if (pos > 0 && !DependencyGraph.get().get<PrefsViewModel>().wasHintShown()) {
            mFullData.add(pos + 1, ArticleSwipeHintItem())
        }

        mFullData.add(BottomSeparatorItem())
        // The preloader receives the list only after the hint and separator are in place, so its
        // indexes match the positions the RecyclerView will bind.
        preloaderAds.setupPositions(mFullData)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row, although only the headline cover holder reads selectedMediaPos.
     */
    fun setSelectedMedia(currentItem: Int) {
        selectedMediaPos = currentItem
        notifyDataSetChanged()
    }

    /**
     * Same replace-and-rebind as the like/dislike handler: the first ReactionsBodyItem whose
     * articleId matches the incoming one, ignoring case, is swapped for the new item, and only
     * that row is notified.
     */
    fun onEventMainThread(pEvent: IncomeReactionsResult) {
        var pos = -1
        for (i in 0 until mFullData.size) {
            val type = mFullData[i]

            if (type is ReactionsBodyItem && pEvent.reactionsBodyItem.articleId.equals(
                    type.articleId,
                    ignoreCase = true
                )
            ) {
                mFullData[i] = pEvent.reactionsBodyItem
                pos = i
                break
            }
        }

        if (pos != -1) {
            notifyItemChanged(pos)
        }
    }

    /**
     * Rebinds the first TagsBodyItem row so that it can redraw; the event's contents are not read
     * and the item itself is not replaced.
     */
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        var position = -1
        for (item in mFullData) {
            if (item is TagsBodyItem) {
                position = mFullData.indexOf(item)
                break
            }
        }

        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    /**
     * Any poll rebind request refreshes every row, not only the poll.
     */
    fun onEventMainThread(pPollResult: RebindPollResult) {
        notifyDataSetChanged()
    }
}
