/*
 * Shows one news feed as a swipe-to-refresh list. On view creation it fills the adapter with
 * generated stub items and fires the refresh listener at once. It then waits on the EventBus for
 * an ArticleBundle whose feed id matches newsFeedId and replaces the stubs with its list. On
 * tablets the list becomes a grid whose column count comes from the screen width, and the photo
 * feed ("photolents") becomes photo tiles (vlayout). The fragment
 * registers with EventBus in onCreateView and unregisters in onDestroyView before clearing the
 * views, so event handlers only touch the views between those two calls.
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.BaseFragment
import com.DisplayUtils
import com.FirstItemOffsetDecoration
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.NewsTabRefreshListener
import de.greenrobot.event.EventBus
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.FeedLoader
import com.HandshakeManager
import ru.belrolia.reader4.adapter.ArticleAdapter2
import ru.belrolia.reader4.adapter.TabletPhotoAdapter
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShortBundle
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.event.feed.OpenArticles
import ru.belrolia.reader4.event.feed.SelectedNewsFragment
import ru.belrolia.reader4.event.feed.SetNewsToStart
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.NewsAdapter
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.decorator.GridDecoration
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower
import ru.belrolia.reader5.listener.MobilehitCardsBlockOnScrollListener
import ru.belrolia.reader5.ui.utils.GridSpanSizeLookup
import ru.belrolia.reader5.util.StubDataGenerator

class FeedFragment : BaseFragment() {

    /**
     * Stays null until onResume finds a feed for newsFeedId, and the article click callback
     * dereferences it with !!, so clicks require that lookup to have succeeded.
     */
    var currentFeed: Feed? = null
        private set

    private lateinit var mAdapter: NewsAdapter // 어댑터 객체를 Fragment 클래스 안에서 가지고 있는 구조입니다.
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeContainer: SwipeRefreshLayout
    private lateinit var mSwipeListener: NewsTabRefreshListener
    /**
     * Copy of the last non-empty received list, taken before the tablet regrouping, end marker and
     * pinned tags are added to the bundle's own list.
     */
    private var mArticles: ArrayList<IArticle>? = null
    /**
     * Set to this fragment's hashCode in onCreateView and passed, together with the feed id, to
     * every NewsTabRefreshListener.
     */
    private var mToken: Int = 0

    /**
     * Holds currently displayed feed id
     */
    private var newsFeedId: String? = null

    /**
     * Set only for the photo feed ("photolents") on a tablet: the list then shows the feed as photo
     * tiles in sections, and the ArticleBundle handler fills this adapter instead of mAdapter.
     */
    private var vLayoutAdapter: DelegateAdapter? = null

    val articles: ArrayList<IArticle>?
        get() = mArticles

    companion object {
        /**
         * Column width on tablets
         */
        val columnsWidthTablet: Int = DisplayUtils.dpToPx(236)

        /**
         * Number of columns for tablet
         */
        var numberColumns: Int = 0

        /**
         * Creates a new instance of the FeedFragment.
         *
         * @param pFeedId feed to be displayed
         * @return instance of the [FeedFragment]
         */
        fun newInstance(pFeedId: String): FeedFragment {
            // onCreate reads the id back from the "feedId" key, and changeFeedId rewrites the same
            // key.
            val args = Bundle()
            args.putString("feedId", pFeedId)
            val fragment = FeedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Order matters: doBugWorkAround calls notifyDataSetChanged through adapter!!, so it must run
     * while the adapter is still attached, before the adapter is set to null.
     */
    private fun clearAll() {
        doBugWorkAround()
        if (mRecyclerView.adapter is ArticleAdapter2) {
            (mRecyclerView.adapter as ArticleAdapter2).clearAll()
        }
        vLayoutAdapter?.clear()
        mRecyclerView.setAdapter(null)
        mRecyclerView.removeAllViews()
        mSwipeContainer.isRefreshing = false
        mSwipeContainer.setOnRefreshListener(null)
        mSwipeContainer.removeAllViews()
    }

    /**
     * Stops scrolling, empties the shared recycled view pool and, for ArticleAdapter2, clears its
     * data before notifying. It is also used when another feed's tab is selected.
     */
    private fun doBugWorkAround() {
        mRecyclerView.stopScroll()
        mRecyclerView.getRecycledViewPool().clear()

        if (mRecyclerView.adapter is ArticleAdapter2) {
            (mRecyclerView.adapter as ArticleAdapter2).clearData()
        }
        mRecyclerView.adapter!!.notifyDataSetChanged()
    }

    private fun updateThemeImpl() {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)

        // fails if the adapter has not been created yet
        mAdapter
    }

    /**
     * Changes feed id to be displayed and sets proper listener for SwipeLayout.
     *
     * @param pFeedId feed to be displayed
     */
    fun changeFeedId(pFeedId: String) {
        // Uses mSwipeContainer, so it may only be called after onCreateView. The listener is
        // rebuilt because NewsTabRefreshListener receives the feed id when it is constructed.
        newsFeedId = pFeedId
        // Keeping the argument in sync means a recreated fragment reads the new id in onCreate.
        requireArguments().putString("feedId", newsFeedId)
        mSwipeListener = NewsTabRefreshListener(pFeedId, mToken)
        mSwipeContainer.setOnRefreshListener(mSwipeListener)
    }

    public override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        newsFeedId = requireArguments().getString("feedId")

        // Integer division shared by every instance. For example, if dpToPx(236) gives 472 px, a
        // 1200 px wide screen yields 2 columns.
        FeedFragment.numberColumns = DisplayUtils.getScreenWidth() / FeedFragment.columnsWidthTablet
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mToken = hashCode()

        // greenrobot EventBus throws when the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val v = inflater.inflate(R.layout.fragment_feed, container, false)

        mSwipeContainer = v.findViewById(R.id.feed_swipe_container)

        mSwipeContainer.setColorSchemeResources(R.color.primary, R.color.primary)
        mSwipeContainer.setProgressViewOffset(false, 0, DisplayUtils.getScreenHeight() / 4)
        // A missing feed id is handed to the listener as an empty string.
        mSwipeListener = NewsTabRefreshListener(if (newsFeedId == null) "" else newsFeedId!!, mToken)
        mSwipeContainer.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.stroke))
        mSwipeContainer.setOnRefreshListener(mSwipeListener)

        mRecyclerView = v.findViewById(R.id.feed_news_list)
        mRecyclerView.setHasFixedSize(true)

        // Clicks reach the activity if it implements IArticlesBottomSheetShower; otherwise they
        // post OpenArticles, as the older feed page's rows did.
        mAdapter = NewsAdapter(activity as Context, object : ArticleClickListener {
            override fun onClick(articleShort: ArticleShort, articlePlacement: ArticleShort.ArticlePlacement) {
                (activity as? IArticlesBottomSheetShower)?.showBottomSheetArticles(articleShort, currentFeed!!)
                if (activity !is IArticlesBottomSheetShower) OpenArticles(articleShort.id).post()
            }
        })

        val tabletPhotoTiles = !DisplayUtils.isPhone() && "photolents".equals(newsFeedId, ignoreCase = true)

        // Phones get a single column. Tablets get a grid whose span lookup and decoration both use
        // numberColumns and read the adapter's items; the tablet photo feed gets its tiles.
        if (tabletPhotoTiles) {
            val layoutManager = VirtualLayoutManager(activity as Context)
            layoutManager.setRecycleOffset(300)
            mRecyclerView.setLayoutManager(layoutManager)
            vLayoutAdapter = DelegateAdapter(layoutManager, true)
            mRecyclerView.addItemDecoration(FirstItemOffsetDecoration(DisplayUtils.dpToPx(78)), 0)
            mRecyclerView.setAdapter(vLayoutAdapter)
        } else if (DisplayUtils.isPhone()) {
            mRecyclerView.setLayoutManager(LinearLayoutManager(activity as Context))
        } else {
            val gridLayoutManager = GridLayoutManager(activity as Context, FeedFragment.numberColumns, RecyclerView.VERTICAL, false)
            gridLayoutManager.setSpanSizeLookup(GridSpanSizeLookup(mAdapter, FeedFragment.numberColumns))
            DisplayUtils.dpToPx(2)
            DisplayUtils.dpToPx(4)
            mRecyclerView.setLayoutManager(gridLayoutManager)
            mRecyclerView.addItemDecoration(GridDecoration(FeedFragment.numberColumns, mAdapter))
        }

        mRecyclerView.addOnScrollListener(MobilehitCardsBlockOnScrollListener())
        mAdapter.setFeedId(newsFeedId)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

        })

        // RecyclerView.Adapter rejects changing stable ids once observers are registered, so this
        // must precede setAdapter.
        if (!tabletPhotoTiles) {
            mAdapter.setHasStableIds(true)
            mRecyclerView.setAdapter(mAdapter)
        }

        // Stub items fill the list until a matching ArticleBundle arrives; the false flag takes
        // the place of the isNextPage value passed later.
        mAdapter.setData(StubDataGenerator.instance.generate() as ArrayList<IArticle?>, false)

        // setRefreshing never invokes the listener, so onRefresh is called directly to start the
        // first load without a pull gesture.
        v.post {
            mSwipeContainer.setRefreshing(false)
            mSwipeListener.onRefresh()
        }

        return v
    }

    /**
     * Unregistering first keeps events from reaching handlers while the views are being cleared.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        clearAll()

        super.onDestroyView()
    }

    /**
     * For another feed's id it only resets this list. For its own id it shows the spinner and
     * reopens the feed off the main thread.
     */
    fun onEventMainThread(event: SelectedNewsFragment?) {
        if (event == null) {
            return
        }

        ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0)

        // Feed ids are compared case-insensitively; a null newsFeedId would throw here.
        if (!event.getFeedId().equals(newsFeedId!!, ignoreCase = true)) {
            doBugWorkAround()
            return
        }

        if (!mSwipeContainer.isRefreshing) {
            mSwipeContainer.setRefreshing(true)
        }

        object : Thread() {
            override fun run() {
                super.run()

                // Mode 2 when the auto-update setting is off, mode 1 otherwise (the setting
                // defaults to true).
                val mode = if (!ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true)) 2 else 1

                FeedLoader.getInstance().openFeed(newsFeedId!!, mode)
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()

        // The feed lookup happens only while currentFeed is still null and an id exists.
        if (currentFeed == null && !TextUtils.isEmpty(newsFeedId)) {
            currentFeed = HandshakeManager.getFeedById(newsFeedId!!)
        }

        // Forces a rebind when returning to the fragment.
        if (mRecyclerView.adapter != null) {
            mRecyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun toString(): String {
        return "feedId:$newsFeedId, ${super.toString()}"
    }

    fun updateTheme() {
        updateThemeImpl()
    }

    /**
     * Pinned tag changes go straight to the adapter, which holds them.
     */
    fun onEventMainThread(event: UpdatePinnedTagsEvent) {
        if (event.getAddTag()) {
            mAdapter.addPinnedTag(event.getTagItem())
        } else {
            mAdapter.removePinnedTag(event.getTagItem())
        }
    }

    fun onEventMainThread(bundle: ArticleBundle?) {
        if (bundle == null) {
            return
        }

        // Bundles without a feed id are ignored, and the spinner keeps running in that case.
        if (bundle.getFeedId().isNullOrEmpty()) {
            return
        }

        if (!bundle.getFeedId().equals(newsFeedId!!, ignoreCase = true)) {
            // skip other feeds
            return
        }

        // The spinner stops for any bundle of this feed, even an empty one, but only a non-empty
        // list replaces the adapter's data.
        if (mSwipeContainer.isRefreshing) {
            mSwipeContainer.setRefreshing(false)
        }

        if (bundle.getList() != null && !bundle.getList().isEmpty()) {
            mArticles = ArrayList(bundle.getList())

            if (!DisplayUtils.isPhone()) {
                // On tablets, the "daynews" feed collects articles of block "sys_main_new" into
                // one leading bundle. For example, [A(sys_main_new), B, C(sys_main_new)] becomes
                // [bundle{A, C}, B].
                if ("daynews".equals(newsFeedId!!, ignoreCase = true)) {
                    val shortBundle = ArticleShortBundle()
                    val iterator = bundle.getList().iterator()

                    while (iterator.hasNext()) {
                        val article = iterator.next()
                        if (article is ArticleShort) {
                            if (article.getBlock() != null && "sys_main_new".equals(article.getBlock().getId(), ignoreCase = true)) {
                                // Removal goes through the iterator because removing from the list
                                // during iteration would throw ConcurrentModificationException.
                                iterator.remove()
                                shortBundle.addToBundle(article)
                            }
                        }
                    }

                    if (!shortBundle.getBundle().isEmpty()) {
                        bundle.getList().add(0, shortBundle)
                    }
                }
            }

            if (vLayoutAdapter != null) {
                // The tiles show articles: a block of cards gives its articles, a block title
                // has no tile.
                val tiles = ArrayList<IArticle>()
                for (item in bundle.getList()) {
                    when (item) {
                        is CardBlockItem -> tiles.addAll(item.originalItems)
                        is NewsBlockTitleItem -> {}
                        else -> tiles.add(item)
                    }
                }
                showPhotoTiles(tiles)
                return
            }

            // The list is known to be non-empty here, so the last index is valid; the end marker
            // is appended only when the last item is not a NextPageItem.
            if (bundle.getList()[bundle.getList().size - 1] !is NextPageItem) {
                bundle.getList().add(AnalyticsEndListItemNewsList())
            }

            val pinnedTagsItem = TagsSearchCache.getPinnedTags()

            if (pinnedTagsItem.tagsBodyItem != null) {
                // Inserted after the end marker, so [X, Y, Z, end] becomes [X, Y, pinned, Z, end].
                bundle.getList().add(2, pinnedTagsItem)
            }

            // The bundle's own list is passed after being modified in place above.
            mAdapter.setData(bundle.getList(), bundle.isNextPage)
        }
    }

    /**
     * Lays the photo feed out as tiles, in sections that repeat: one lead photo across the width,
     * then a row of up to three, a block of up to three in 66.5:33.5 columns, two in equal columns,
     * and again from the row of three. The articles are taken out of the list as they are placed.
     */
    private fun showPhotoTiles(list: ArrayList<IArticle>) {
        val delegateAdapter = vLayoutAdapter!!
        delegateAdapter.clear()
        delegateAdapter.notifyDataSetChanged()

        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val screenWidth = DisplayUtils.getScreenWidth()
        val margin = DisplayUtils.dpToPx(24)
        val itemMarginVertical = DisplayUtils.dpToPx(6)
        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()

        var bundleType = 0
        while (list.size > 0) {
            val helper: BaseLayoutHelper
            val bundleWidth: Int
            val bundleHeight: Int
            val count: Int
            val style: Int
            val nextType: Int
            when (bundleType) {
                0 -> {
                    helper = ColumnLayoutHelper()
                    helper.setMargin(margin, 0, margin, itemMarginVertical)
                    bundleWidth = screenWidth - margin * 2
                    bundleHeight = (bundleWidth.toFloat() / 3 * 2).toInt()
                    count = 1
                    style = 1
                    nextType = 1
                }
                1, 4 -> {
                    val grid = GridLayoutHelper(3)
                    grid.setAspectRatio(5f)
                    grid.setAutoExpand(false)
                    grid.setIgnoreExtra(false)
                    helper = grid
                    helper.setMargin(margin, itemMarginVertical, margin, itemMarginVertical)
                    bundleWidth = screenWidth - margin * 2 - DisplayUtils.dpToPx(12) * 2
                    bundleHeight = ((bundleWidth.toFloat() / 3 * 2) / 3).toInt()
                    count = 3
                    style = 2
                    nextType = 2
                }
                2 -> {
                    val columns = ColumnLayoutHelper()
                    columns.setWeights(floatArrayOf(66.5f, 33.5f))
                    columns.setAspectRatio(Float.NaN)
                    helper = columns
                    helper.setMargin(margin, itemMarginVertical, margin, itemMarginVertical)
                    bundleWidth = screenWidth - margin * 2 - DisplayUtils.dpToPx(12)
                    bundleHeight = ((bundleWidth.toFloat() / 3 * 2) / 3).toInt() * 2
                    count = 3
                    style = 3
                    nextType = 3
                }
                else -> {
                    val columns = ColumnLayoutHelper()
                    columns.setWeights(floatArrayOf(50f, 50f))
                    columns.setAspectRatio(50f)
                    helper = columns
                    helper.setMargin(margin, itemMarginVertical, margin, itemMarginVertical)
                    bundleWidth = screenWidth - margin * 2 - DisplayUtils.dpToPx(12)
                    bundleHeight = (bundleWidth.toFloat() / 3).toInt()
                    count = 2
                    style = 4
                    nextType = 4
                }
            }
            val bundleContent = ArrayList<IArticle>()
            while (bundleContent.size < count && list.size > 0) {
                bundleContent.add(list.removeAt(0))
            }
            val adapter = TabletPhotoAdapter(activity as Context, helper, style, VirtualLayoutManager.LayoutParams(bundleWidth, bundleHeight))
            adapter.setArticles(bundleContent)
            adapter.setTheme(theme)
            adapters.add(adapter)
            bundleType = nextType
        }

        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()
        mRecyclerView.scrollToPosition(0)
        mRecyclerView.refreshDrawableState()
        (mRecyclerView.layoutManager as VirtualLayoutManager).runAdjustLayout()
    }

    /**
     * Reset style events go through the same path as updateTheme.
     */
    fun onEventMainThread(event: DoResetStyle) {
        updateThemeImpl()
    }

    /**
     * Jumps without animation to the first item.
     */
    fun onEventMainThread(event: SetNewsToStart) {
        mRecyclerView.scrollToPosition(0)
    }
}
