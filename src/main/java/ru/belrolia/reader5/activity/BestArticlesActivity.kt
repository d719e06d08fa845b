/*
 * Shows articles either as a vertical ViewPager2 feed or as a single article or web article
 * fragment, depending on the intent extras. onCreate wires the pager, the view-model observer and
 * the reaction touch listeners, then calls loadOnCreate at once if a handshake exists, or starts
 * SplashLoadTask and waits for its own BaseStateEvent before doing so. In feed mode each list
 * emission and each page selection rebuilds the ArticleNavPanel state, and that state drives the
 * options menu, the favorite icon and the comment, share and clipboard actions. EventBus handlers,
 * registered between onStart and onStop, react to favorite, like/dislike, comment reaction and
 * incision events.
 */
package ru.belrolia.reader5.activity

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ActivityBestArticlesBinding
import com.Analytics
import com.AnalyticsEvent
import com.PrefsViewModel
import com.ArticlesCache
import com.AriaSyncThread
import com.AuthDialogHost
import com.BaseArticleActivity
import com.DrawableLoader
import com.EdgeToEdgeHelper
import de.greenrobot.event.EventBus
import com.FavoriteTask
import com.HandshakeManager
import com.SplashLoadTask
import com.CommentReactionEntity
import com.ScaffoldHost
import com.FeedSectionHolder
import com.ServiceLocator
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import ru.belrolia.composable.settings.ui.bottomSheet.ComposeSupportAuthMenu
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl
import com.applyEdgeToEdge
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShort.ArticlePlacement
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.adapter.BestArticlePagerAdapter
import ru.belrolia.reader5.data.ArticleNavPanelState
import ru.belrolia.reader5.data.article.StubArticle
import ru.belrolia.reader5.dialog.IncisionExpandedBottomSheetDialog
import ru.belrolia.reader5.dialog.swipeArticleHint.ArticleSwipeHintDialog
import ru.belrolia.reader5.fragment.FragmentOneArticle
import ru.belrolia.reader5.fragment.FragmentWebView
import ru.belrolia.reader5.listener.CaptionChangedImpl
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl
import ru.belrolia.reader5.listener.VerticalPagerDirectionResolver
import ru.belrolia.reader5.ui.fragment.reduceDragSensitivity
import ru.belrolia.reader5.ui.informer.SnackBarInformer
import ru.belrolia.reader5.ui.utils.inTransaction
import ru.belrolia.reader5.ui.view.ArticleNavPanel
import ru.belrolia.reader5.ui.viewmodel.ArticlesViewModel
import ru.belrolia.riadata.core.model.IArticle
/**
 * Activity с вертикальной лентой статей.
 */
class BestArticlesActivity : NavigationBaseActivity(), AuthDialogHost {
    /**
     * Inflated in onCreate, and every view access goes through it, so no method here may run
     * before onCreate assigns it.
     */
    private lateinit var binding: ActivityBestArticlesBinding
    /**
     * Created only in setupArticlesAdapter, which runs only on the feed branch of loadOnCreate.
     * The observer, setupNavPanel and the FavoriteBundle handler dereference it with !!, so they
     * depend on that branch having run.
     */
    var articlePagerAdapter: BestArticlePagerAdapter? = null
    /**
     * Created lazily by navPanelInit. Its state is what the options menu, onFavoriteClick and the
     * menu actions read, and a null state means isOptionMenuAvailable returns false.
     */
    internal var mArticlePanelView: ArticleNavPanel? = null
    private var optionsMenu: Menu? = null
    private var mArticleIssuer: String? = null
    private var mArticleId: String? = null
    private var mArticleUrl: String? = null

    private var reactionsView: ReactionsView? = null
    private var reactionTextLike: ImageView? = null
    private var reactionTextHaha: ImageView? = null
    private var reactionTextWow: ImageView? = null
    private var reactionTextSad: ImageView? = null
    private var reactionTextAngry: ImageView? = null
    private var reactionTextDislike: ImageView? = null
    private var reactionsLayout: ConstraintLayout? = null

    private var mIsFavOpsGoOn = false
    private var mArticleTitle: String? = null
    private var mParentSource = 0
    /**
     * Holds the exact event instance given to SplashLoadTask. onEventMainThread(BaseStateEvent)
     * compares incoming events against it with equals, so only this activity's own splash load can
     * trigger loadOnCreate.
     */
    private var mFinishedLoadingHsEvent: BaseStateEvent? = null
    private var mIncisionExpandedBottomSheetDialog: IncisionExpandedBottomSheetDialog? = null

    /**
     * Number of reaction slots. onCreate installs one touch listener for each index from 0 to 5 on
     * reactionsView.
     */
    private val mMaxReactions = 6

    /**
     * List size seen at the previous model emission. It stays 0 until the first emission, so the
     * growth check in the observer cannot fire on the first load.
     */
    var lastSize = 0
    private var restoredArticleId: String? = null
    private var restoredArticles: ArrayList<IArticle>? = null
    private var mSectionFeed: FeedSectionHolder? = null
    /**
     * Registered as a page-change callback in onCreate and closed in onDestroy.
     */
    var swipeDirectionResolver: VerticalPagerDirectionResolver? = null
    /**
     * Stays FEED unless the "Placement" extra equals the string form of HORZ_BLOCK.
     */
    private var articlePlacement: ArticlePlacement = ArticlePlacement.FEED
    private  var isFavorite = false
    private var isOneArticle = false
    /**
     * Starts false, so the first onPageSelected after the adapter is attached sends no
     * "VerticalSwipe" event. It is set true there, so every later selection is reported as a
     * swipe.
     */
    var isSendingSwipeEvent = false
    private var lastPagerPanelState: ArticleNavPanelState? = null
    /**
     * -1 means no page has been chosen yet. Once onPageSelected or the observer sets it, later
     * list emissions reopen this position instead of searching again for the started article.
     */
    private var currentPagerIndexForSaving = -1
    /**
     * Id of the article currently shown. It is handed to the informer whenever the menu is built,
     * a single article is opened, or the informer is recreated in onResume.
     */
    private var excludedInformerId: String? = null
    private var informerView: SnackBarInformer? = null

    /**
     * Builds the default panel state for the two single-article modes. isOneWebArticle is true
     * only when the panel's context is a ContextThemeWrapper whose base context is a
     * BaseArticleActivity. The result overwrites isOneArticle, so the value showOneArticle read
     * from the extras is replaced here.
     */
    private fun applyNavPanel(id: String?, issuerId: String?, url: String?, title: String?) {
        val isOneWebArticle =
            mArticlePanelView?.context is ContextThemeWrapper && (mArticlePanelView?.context as ContextThemeWrapper).baseContext is BaseArticleActivity
        isOneArticle = isOneWebArticle
        if (mArticlePanelView != null) {
            // The eighth argument is where setupNavPanel passes its comments flag. Both callers
            // set isCommentVisible to false right after this call.
            mArticlePanelView?.state = ArticleNavPanelState(id, issuerId, url, title, isOneArticle, true, true, true)

            mArticlePanelView?.state!!.isDefault = true
        } else mArticlePanelView?.state = null
        // The panel redraws from its state only when refreshState is called, so this call must
        // come after every state change.
        mArticlePanelView?.refreshState()
    }

    /**
     * Koin's viewModel delegate resolves this on first access, which is the observer registration
     * in onCreate.
     */
    private val viewModel: ArticlesViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBestArticlesBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        EdgeToEdgeHelper.applyRootInsets(binding.root)
        setSupportActionBar(binding.bestToolbar)
        binding.bestToolbar.applyEdgeToEdge()
        supportActionBar?.setHomeButtonEnabled(true)
        val pager = binding.viewPager2
        pager.reduceDragSensitivity()
        swipeDirectionResolver = VerticalPagerDirectionResolver(binding.viewPager2)

        // The resolver is a page-change callback, so it receives the same page events as the
        // adapter's callback added in setupArticlesAdapter.
        binding.viewPager2.registerOnPageChangeCallback(swipeDirectionResolver!!)

        // On each emission the adapter list is replaced, a page is chosen and selected, and the
        // nav panel and menu are rebuilt. The adapter must already exist, so this relies on
        // loadOnCreate having taken the feed branch.
        viewModel.articlesModel.observe(this) { model ->
            val articles = model.articles
            val startedArticleId = model.startedArticleId
            if (articles != null && articles.list != null) {
                articlePagerAdapter!!.setArticles(articles.list)
                // A StubArticle at the tail marks the end of the loaded list. Its isTheLast flag
                // tells whether anything can still follow.
                val stub =
                    if (articles.list.isNotEmpty() && articles.list[articles.list.size - 1] is StubArticle)
                        articles.list[articles.list.size - 1] as StubArticle
                    else
                        null

                // && binds tighter than ||. For example, lastSize 10 and a new list of 20 locks
                // swiping, and so does a last stub with isTheLast. On the first emission lastSize
                // is 0, so only the stub test applies. Swiping is unlocked again only through
                // enableViewPager.
                if (lastSize != 0 && lastSize < articles.list.size || stub != null && stub.isTheLast) {
                    binding.viewPager2.isUserInputEnabled = false
                }
                articlePagerAdapter?.notifyDataSetChanged()
                lastSize = articles.list.size
                // Example: with no saved index and startedArticleId found at position 3, index
                // becomes 3. If the id is absent from the list (getIndexById returns -1), or the
                // id is empty, index becomes 0.
                var index = currentPagerIndexForSaving
                if (index == -1) {
                    // index для начальной статьи должен быть корректным!
                    index =
                        if (!TextUtils.isEmpty(startedArticleId)) articlePagerAdapter!!.getIndexById(
                            startedArticleId!!,
                        ) else 0
                    if (-1 == index) {
                        index = 0
                    }
                }
                // Position 0 is never reported, either here or inside sendAnalytics.
                if (index != 0) {
                    sendAnalytics(index)
                }
                // The index is stored before the page is selected, so a later emission keeps this
                // position.
                currentPagerIndexForSaving = index
                postAria(index)
                markArticleAsRead(index)
                // Jumps to the page without a smooth scroll.
                binding.viewPager2.setCurrentItem(index, false)
                setProgressVisible(false)
                // The menu is rebuilt from the nav panel state, which setupNavPanel refreshes for
                // the chosen index.
                invalidateOptionsMenu()

                setupNavPanel(index)
            }

        }

        reactionsLayout = binding.reactionsLayoutContainer
        reactionsView = binding.reactionsView
        reactionTextLike = binding.reactionTextLike
        reactionTextHaha = binding.reactionTextHaha
        reactionTextWow = binding.reactionTextWow
        reactionTextSad = binding.reactionTextSad
        reactionTextAngry = binding.reactionTextAngry
        reactionTextDislike = binding.reactionTextDislike

        //Init onTouch listeners for Reactions
        val captionChangedImpl = CaptionChangedImpl()
        captionChangedImpl.setCaptionViewLike(reactionTextLike)
        captionChangedImpl.setCaptionViewAmazing(reactionTextWow)
        captionChangedImpl.setCaptionViewSmile(reactionTextHaha)
        captionChangedImpl.setCaptionViewSad(reactionTextSad)
        captionChangedImpl.setCaptionViewAngry(reactionTextAngry)
        captionChangedImpl.setCaptionViewDislike(reactionTextDislike)
        for (i in 0 until mMaxReactions) {
            val reactionsViewOnTouchListener = ReactionsViewOnTouchListenerImpl(null)
            reactionsViewOnTouchListener.setOnCaptionChangedListener(captionChangedImpl)
            reactionsView!!.setTouchListener(reactionsViewOnTouchListener, i)
        }

        // Restore needs a non-empty "article_id" in the saved state and non-null intent extras.
        // restoredArticleId then takes precedence over the "ArticleId" extra in loadOnCreate.
        if (savedInstanceState != null && !TextUtils.isEmpty(
                savedInstanceState.getString(
                    "article_id",
                ),
            )
        ) {
            if (intent.extras != null) {
                restoredArticleId = savedInstanceState.getString("article_id")
                // Если хэш списка статей не совпадает с сохранённым - сбрасываем кэш
                val restoredArticlesHash = savedInstanceState.getInt(
                    "ArticlesHash",
                    0,
                )
                if (0 != restoredArticlesHash) {
                    val cachedList = ArticlesCache.getArticles()
                    if (null != cachedList && restoredArticlesHash == ArticlesCache.getArticlesHash()) restoredArticles =
                        cachedList else ArticlesCache.resetArticlesCache()
                } else ArticlesCache.resetArticlesCache()
            }
        }
        // Content loading needs the handshake. Without one, loading is deferred until
        // SplashLoadTask posts the matching BaseStateEvent, and onEventMainThread(BaseStateEvent)
        // then calls loadOnCreate.
        if (HandshakeManager.hasHandshake()) {
            loadOnCreate()
        } else {
            mFinishedLoadingHsEvent = BaseStateEvent()
            // The task takes a Void vararg, so a one-element array holding null is spread into it.
            // The class's simple name is passed to executeOnThreadCustomExecutor.
            SplashLoadTask(mFinishedLoadingHsEvent).executeOnThreadCustomExecutor(
                SplashLoadTask::class.java.simpleName,
                *arrayOf<Void?>(null),
            )
        }
        // The informer runs in the lifecycle coroutine scope. onPause closes it and onResume
        // builds a new one.
        informerView = SnackBarInformer(lifecycle.coroutineScope, binding.articlesListTopMarginInformerView)

        navPanelInit()
        setupArticleSwipeHint()

        //Request push permission
        if (!GlobalInjectionsKt.corePrefs().notificationPermissionRequestedFlag) {
            GlobalInjectionsKt.corePrefs().notificationPermissionRequestedFlag = true
            FirebaseMessagingWrapperImpl.INSTANCE.requestPermission(this)
        }
    }

    override fun onDestroy() {
        
        safeUnregisterEventBus(this)
        // The panel is detached from its parent before the activity is destroyed.
        if (mArticlePanelView != null && (mArticlePanelView!!.parent is ViewGroup)) {
            val mViewGroup = mArticlePanelView!!.parent as ViewGroup
            mViewGroup.removeView(mArticlePanelView)
        }
        swipeDirectionResolver?.close()
        // Both LiveData observers are removed before super.onDestroy.
        viewModel.loadingState.removeObservers(this)
        viewModel.articlesModel.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Runs only in feed mode. The adapter is attached before its callback is registered, and the
     * pager is made visible last.
     */
    private fun setupArticlesAdapter() {
        articlePagerAdapter = BestArticlePagerAdapter(this@BestArticlesActivity)
        val pager = binding.viewPager2
        pager.adapter = articlePagerAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Each selection updates the panel and the saved index, then handles the page by kind.
            // A stub that is not the last asks the view model for an update. A real article locks
            // swiping and, for ArticleFull, is marked opened. Aria, analytics and the menu refresh
            // run for every kind.
            override fun onPageSelected(position: Int) {
                if (isSendingSwipeEvent) {
                    AnalyticsEvent.AnalyticsEventBuilder().apply {
                        put("VerticalSwipe", "Swipe")
                        Analytics.getInstance().sendEvent(
                            ReaderApp.getInstance(),
                            "ArticleScreen",
                            build(),
                        )
                    }
                }
                isSendingSwipeEvent = true
                setupNavPanel(position)
                currentPagerIndexForSaving = position
                val article = articlePagerAdapter?.getArticleByIndex(position)
                if (article is StubArticle) {
                    if (!article.isTheLast) {
                        // The update uses an empty feed id and no article id. Its result arrives
                        // through the articlesModel observer, where the growth check locks
                        // swiping.
                        viewModel.update("", null)
                    }
                } else {
                    if (article is ArticleFull) {
                        ApiEngineHelper.getInstance()
                            .setArticleAsOpened(ReaderApp.getInstance(), article.id)
                    }
                    // Any non-stub page locks user swiping. Only enableViewPager turns it back on.
                    binding.viewPager2.isUserInputEnabled = false
                }
                postAria(position)
                sendAnalytics(position)
                invalidateOptionsMenu()
            }
        })
        // Keeps two pages alive on each side of the current page.
        pager.setOffscreenPageLimit(2)
        pager.visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Состояние в outState не сохраняется, в super передаётся пустой Bundle
        super.onSaveInstanceState(Bundle())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * When the panel state is null, for example on a stub page, no items are inflated, but true is
     * still returned. optionsMenu is stored before showFavoritesMenuStatus, because
     * setupFavoriteIcon finds the favorite item through it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isOptionMenuAvailable()) {
            menuInflater.inflate(R.menu.menu_article, menu)
            val item = menu.findItem(R.id.action_comments)
            if (mArticlePanelView?.state != null && mArticlePanelView!!.state!!.isCommentVisible) {
                item.isVisible = true
            } else {
                item.isVisible = false
            }

            optionsMenu = menu
            showFavoritesMenuStatus(mArticlePanelView?.state?.issuerId, mArticlePanelView?.state?.articleId)
            excludedInformerId = mArticlePanelView?.state?.articleId
            updateExcludedForInformer()
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // If the reactions panel is open, the first home press only closes it and skips
                // back navigation.
                if (areEmotionsShown()) {
                    hideArticleEmotions()
                    return true
                }
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            // The comments item is visible only when the panel state has isCommentVisible set, so
            // this action is reached only in that case.
            R.id.action_comments -> {
                if (mArticlePanelView != null) mArticlePanelView!!.comment()
                return true
            }

            R.id.action_favorite -> {
                onFavoriteClick()
                return true
            }

            R.id.action_share -> {
                mArticlePanelView?.share()
                return true
            }

            R.id.action_typo_error -> {
                mArticlePanelView?.typoError()
                return true
            }

            R.id.action_copy_to_clipboard -> {
                mArticlePanelView?.copyToClipboard()
                return true
            }

            R.id.action_open_browser -> {
                mArticlePanelView?.openBrowser()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Unregistering here means the onEventMainThread handlers run only between onStart and onStop.
     * Any open incision dialog is also closed.
     */
    override fun onStop() {
        super.onStop()
        try {
            val bus = EventBus.getDefault()
            if (bus.isRegistered(this)) bus.unregister(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        dismissIncisionDlg()
    }

    override fun onStart() {
        super.onStart()
        try {
            val bus = EventBus.getDefault()
            // The isRegistered check keeps the activity from registering twice.
            if (!bus.isRegistered(this)) bus.register(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The informer is closed before super.onPause. In viewed-articles mode the opened article is
     * committed each time the activity pauses.
     */
    override fun onPause() {
        // The informer is dropped on pause and is recreated on resume.
        informerView?.close()
        informerView = null
        super.onPause()
        if (GlobalInjectionsKt.usingViewedArticlesMode()) ApiEngineHelper.getInstance()
            .commitOpenedArticle(ReaderApp.getInstance())
        dismissIncisionDlg()
    }

    override fun onResume() {
        super.onResume()
        if (informerView == null) {
            informerView = SnackBarInformer(lifecycle.coroutineScope, binding.articlesListTopMarginInformerView)
            updateExcludedForInformer()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressLayout.progressBar.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reports only ArticleFull pages at positions above 0. The id is lowercased with Locale.ROOT,
     * so "AbC" is sent as "abc" for both the ScreenView event and ServiceLocator. The base-class
     * event gets the id unchanged. ServiceLocator is skipped for an empty id.
     */
    private fun sendAnalytics(position: Int?) {
        if (null == position || null == articlePagerAdapter) return
        val article = articlePagerAdapter?.getArticleByIndex(position)
        if (article == null || article !is ArticleFull || position == 0) return
        val articleFull = article as ArticleFull?
        val id = articleFull!!.id!!
        val lowerId = id.lowercase(Locale.ROOT)
        AnalyticsEvent.AnalyticsEventBuilder().apply {
            put("ArticleOpen", lowerId)
            Analytics.getInstance().sendEvent(
                ReaderApp.getInstance(),
                "ScreenView",
                build(),
            )
        }
        NavigationBaseActivity.sendAnalyticsEventArticleOpen(id)
        if (id.isNotEmpty()) ServiceLocator.getInstance()
            .sendArticleOpened(lowerId, articleFull.url)
    }

    /**
     * Each call for an ArticleFull page that has an ariaModel starts a new AriaSyncThread. Any
     * other page does nothing.
     */
    private fun postAria(position: Int) {
        if (articlePagerAdapter == null) return
        val article = articlePagerAdapter!!.getArticleByIndex(position)
        if (article == null || article !is ArticleFull) return
        val articleFull = article
        val model = articleFull.ariaModel ?: return
        AriaSyncThread(model).start()
    }

    /**
     * Only ArticleFull pages are marked opened. A missing adapter or any other page type is
     * ignored.
     */
    private fun markArticleAsRead(currentIndex: Int) {
        val article: IArticle? =
            if (articlePagerAdapter != null) articlePagerAdapter!!.getArticleByIndex(
                currentIndex,
            ) else null
        if (article == null || article !is ArticleFull) return
        val articleFull: ArticleFull = article
        ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), articleFull.id)
    }

    /**
     * Does nothing without extras. "is_one_article" is checked before "is_web_article", so if both
     * are present the single-article fragment wins. Otherwise the feed adapter is set up and the
     * list source is chosen by mParentSource and the "feed" extra.
     */
    private fun loadOnCreate() {
        val extras = intent.extras ?: return
        if (extras.containsKey("is_one_article")) {
            binding.articleContainer.visibility = View.VISIBLE
            setProgressVisible(false)
            showOneArticle(extras)
            return
        } else {
            if (extras.containsKey("is_web_article")) {
                binding.articleContainer.visibility = View.VISIBLE
                setProgressVisible(false)
                showOneWebArticle(extras)
                return
            } else {
                setupArticlesAdapter()
                mParentSource = extras.getInt("article_parent_source", 0)
                var articleId = restoredArticleId
                if (articleId == null) {
                    articleId = extras.getString("ArticleId")
                }
                if (extras.containsKey("Placement")) {
                    val placement = extras.getString("Placement")
                    articlePlacement =
                        if (placement == ArticlePlacement.HORZ_BLOCK.toString()) ArticlePlacement.HORZ_BLOCK else ArticlePlacement.FEED
                }
                // getSerializable returns Any?, so the type check guards the Feed cast and the
                // later feed id lookup.
                val feed = extras.getSerializable("feed")
                if (feed != null && feed is Feed) {
                    mSectionFeed = HandshakeManager.findFeedLocation(feed.id)
                }
                // 30 - статья открыта из избранного
                if (mParentSource == 30) {
                    // The id is kept so that onEventMainThread(FavoriteBundle) can find the page
                    // to open once the favorites list arrives.
                    mArticleId = articleId
                    val thread = Thread {
                        // Сначала нужно загрузить весь список избранного
                        ApiEngineHelper.getInstance().getFavoritesFull(
                            ReaderApp.getInstance(),
                            FavoriteBundle(),
                        )
                    }
                    thread.start()
                    // 10 - статья открыта из поиска
                } else if (!TextUtils.isEmpty(articleId) && (mParentSource == 10 || feed is Feed)) {
                    viewModel.update((feed as? Feed)?.id ?: "", articleId)
                }
            }
        }
    }

    override fun showAuthDialog() {
        // Does nothing unless the activity is resumed. Any earlier composition is disposed before
        // new content is set, so only one auth menu is ever composed.
        if (!isResumedState) return
        with(binding) {
            if (authComposeView.hasComposition) authComposeView.disposeComposition()
            authComposeView.run {
                visibility = View.VISIBLE
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ScaffoldHost { ComposeSupportAuthMenu(this@BestArticlesActivity).Content() }
                }
            }
        }
    }

    private fun setupArticleSwipeHint() {
        // PrefsViewModel is taken from Koin's global context rather than through the activity's
        // viewModel delegate.
        val vm: PrefsViewModel = GlobalContext.get().get()

        // Скрывает контейнер подсказки о свайпе
        fun hideComposeContainer() {
            binding.swipeHintComposeView.visibility = View.GONE
        }

        // If the hint was already shown, the container is hidden and no state collection starts.
        if (vm.wasHintShown()) {
            hideComposeContainer()
            return
        }
        // Each change of the hint state toggles the compose container, but only while the activity
        // is resumed; changes at other times are ignored. launchIn ties the collection to
        // lifecycleScope, so it stops when the activity is destroyed.
        snapshotFlow { vm.showHintState().value }
            .map { show ->
                if (isResumedState) {
                    if (show) {
                        binding.swipeHintComposeView.apply {
                            visibility = View.VISIBLE
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent { ArticleSwipeHintDialog(vm) }
                        }
                    } else {
                        hideComposeContainer()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Needs both ids from the panel state. The choice between removing and adding uses isFavorite
     * as cached by the last showFavoritesMenuStatus or FavoriteOperationFinishedEvent.
     */
    private fun onFavoriteClick() {
        val articleId = mArticlePanelView?.state?.articleId
        val issuerId = mArticlePanelView?.state?.issuerId
        if (articleId == null || issuerId == null) return
        // 2 - убрать из избранного, 1 - добавить в избранное
        if (isFavorite)
            FavoriteTask(issuerId, articleId, 2).start()
        else
            FavoriteTask(issuerId, articleId, 1).start()
    }

    private fun showFavoritesMenuStatus(issuerId: String?, articleId: String?) {
        if (issuerId == null || articleId == null) return
        // The favorite status is read from ApiEngineHelper each time the menu or panel is
        // refreshed.
        isFavorite = ApiEngineHelper.getInstance().isFavoriteArticle(this, issuerId, articleId)
        setupFavoriteIcon()
    }

    /**
     * Does nothing while optionsMenu is null, that is, before the first onCreateOptionsMenu.
     */
    private fun setupFavoriteIcon() {
        val item = optionsMenu?.findItem(R.id.action_favorite)

        val iconRes = if (isFavorite) R.drawable.bookmark_appbar_button_on else R.drawable.bookmark_appbar_button
        item?.icon = DrawableLoader.getDrawable(this, iconRes)
    }

    /**
     * The panel starts GONE and is added to reactionsLayoutContainer. Its layout params are cast
     * to ConstraintLayout.LayoutParams because that container is a ConstraintLayout. Pinning all
     * four sides with a verticalBias of 0.99 places the panel at the bottom.
     */
    private fun navPanelInit() {
        if (mArticlePanelView == null) {
            val context: Context = this
            mArticlePanelView = ArticleNavPanel(context).apply {
                visibility = View.GONE
                binding.reactionsLayoutContainer.addView(this)
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.verticalBias = 0.99f
            }
        }
    }

    /**
     * Builds the panel state from the page at currentIndex. An ArticleFull gets a new state, also
     * stored in lastPagerPanelState, and the favorite status is refreshed. Any other page hides
     * the panel and clears its state, which also disables the options menu.
     */
    private fun setupNavPanel(currentIndex: Int) {
        var articleId: String? = null
        var articleTitle: String? = null
        var articleIssuer: String? = null
        var articleUrl: String? = null
        var isCommentsEnabled = false
        val curArticle =
            articlePagerAdapter!!.getArticleByIndex(currentIndex)
        if (curArticle != null && curArticle is ArticleFull) {
            val t = System.currentTimeMillis()
            val expiresAtTimeStamp = curArticle.commentingExpiresAt

            // Комментирование открыто, пока не истёк срок commentingExpiresAt (в секундах)
            isCommentsEnabled = (curArticle.isCommentingEnabled != null
                    && curArticle.commentingExpiresAt != null
                    && curArticle.isCommentingEnabled!!
                    && expiresAtTimeStamp!! * 1000 - t > 0)
            articleIssuer = curArticle.issuer
            articleId = curArticle.id
            articleUrl = curArticle.url
            articleTitle = curArticle.title
            lastPagerPanelState = ArticleNavPanelState(
                articleId,
                articleIssuer,
                articleUrl,
                articleTitle,
                isOneArticle,
                true,
                true,
                isCommentsEnabled,
            )
            if (mArticlePanelView != null) {
                mArticlePanelView?.state = lastPagerPanelState
                showFavoritesMenuStatus(lastPagerPanelState?.issuerId, lastPagerPanelState?.articleId)
            }
        } else {
            mArticlePanelView?.visibility = View.GONE
            mArticlePanelView?.state = null
        }
        mArticlePanelView?.refreshState()
    }

    private fun isOptionMenuAvailable(): Boolean = mArticlePanelView?.state != null

    /**
     * A web article (extra "is_web_article") is shown by FragmentWebView with the whole extras
     * bundle, in the same container and with the same nav panel as a single article.
     */
    private fun showOneWebArticle(bundle: Bundle) {
        // navPanelInit is called explicitly because this runs from loadOnCreate before onCreate
        // reaches its own navPanelInit.
        navPanelInit()
        val fragment = FragmentWebView()
        fragment.arguments = bundle
        applyNavPanel(
            bundle.getString("ArticleId"),
            bundle.getString("Issuer"),
            bundle.getString("Url"),
            bundle.getString("Title"),
        )
        // Comments stay hidden for a web article. The article id is excluded from the informer.
        mArticlePanelView?.state?.isCommentVisible = false
        excludedInformerId = bundle.getString("ArticleId")
        invalidateOptionsMenu()
        supportFragmentManager.inTransaction {
            replace(R.id.oneArticleContainer, fragment, FragmentWebView.TAG)
        }
    }

    private fun showOneArticle(bundle: Bundle) {
        navPanelInit()
        val fragment = FragmentOneArticle()
        fragment.arguments = bundle
        // The flag comes from the extra that selected this mode, but applyNavPanel below
        // recomputes isOneArticle from the panel's context.
        isOneArticle = fragment.arguments?.getBoolean("is_one_article", false)!!
        applyNavPanel(
            bundle.getString("ArticleId"),
            bundle.getString("Issuer"),
            bundle.getString("Url"),
            bundle.getString("Title"),
        )
        // As for web articles, the single-article mode hides comments and excludes this article
        // from the informer.
        mArticlePanelView?.state?.isCommentVisible = false
        excludedInformerId = bundle.getString("ArticleId")
        invalidateOptionsMenu()
        supportFragmentManager.inTransaction {
            replace(
                R.id.oneArticleContainer,
                fragment,
                FragmentOneArticle.TAG,
            )
        }
    }

    private fun updateExcludedForInformer() {
        // A null id is passed as an empty string.
        informerView?.addExcludeArticleId(excludedInformerId ?: "")
    }

    /**
     * Only the event instance stored for SplashLoadTask is handled. The progress bar is hidden for
     * any status, but loadOnCreate runs only when statusCode is 2.
     */
    fun onEventMainThread(anEvent: BaseStateEvent) {
        if (mFinishedLoadingHsEvent?.equals(anEvent)==true) {
            setProgressVisible(false)
            if (mFinishedLoadingHsEvent!!.statusCode == 2) {
                loadOnCreate()
            }
        }
    }

    fun onEventMainThread(bundle: FavoriteBundle?) {
        // Null or empty lists are ignored, and so are lists whose first item is an ArticleShort,
        // so only lists of full articles reach the pager.
        if (bundle == null || bundle.list == null || bundle.list.isEmpty() || (bundle.list[0] is ArticleShort)) {
            return
        }
        articlePagerAdapter!!.setArticles(bundle.list)
        articlePagerAdapter!!.notifyDataSetChanged()
        // Example: if mArticleId sits at position 5, the pager opens page 5. An empty id, or an id
        // not found (-1), opens page 0.
        var index =
            if (!TextUtils.isEmpty(mArticleId)) articlePagerAdapter!!.getIndexById(
                mArticleId!!,
            ) else 0
        if (-1 == index) {
            index = 0
        }
        binding.viewPager2.setCurrentItem(index, false)
    }

    /**
     * Clears the progress bar and the busy flag, shows any message, then re-reads the favorite
     * status. invalidateOptionsMenu rebuilds the menu, and that rebuild updates the bookmark icon.
     */
    fun onEventMainThread(anEvent: FavoriteOperationFinishedEvent) {
        setProgressVisible(false)
        mIsFavOpsGoOn = false
        if (!TextUtils.isEmpty(anEvent.message)) {
            Toast.makeText(this, anEvent.message, Toast.LENGTH_SHORT).show()
        }
        val issuerId = mArticlePanelView?.state?.issuerId
        if (issuerId != null) {
            val articleId = mArticlePanelView?.state?.articleId
            if (articleId != null) {
                isFavorite = ApiEngineHelper.getInstance().isFavoriteArticle(this, mArticlePanelView!!.state!!.issuerId!!, mArticlePanelView!!.state!!.articleId!!)
            }
        }
        invalidateOptionsMenu()
    }

    fun onEventMainThread(anEvent: LikeDislikeOperationFinishedEvent) {
        setProgressVisible(false)
        if (!TextUtils.isEmpty(anEvent.message)) {
            Toast.makeText(this, anEvent.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Within this class, this is the only place swipe input is turned back on after the observer
     * or onPageSelected locks it.
     */
    fun enableViewPager() {
        binding.viewPager2.isUserInputEnabled = true
    }

    private fun areEmotionsShown(): Boolean {
        // The panel is dereferenced with !!, so this relies on navPanelInit having run.
        return mArticlePanelView!!.areReactionsShown()
    }

    private fun hideArticleEmotions() {
        if (mArticlePanelView != null) mArticlePanelView!!.hideReactions()
    }

    fun onEventMainThread(anEvent: LikeDislikeOperationStartedEvent) {
        // The progress bar is shown only while resumed. LikeDislikeOperationFinishedEvent hides it
        // again.
        if (isResumedState) {
            setProgressVisible(true)
        }
    }

    fun onEventMainThread(anEvent: CommentReactionsPanelShow) {
        // Visibility follows the event first. A hide event, or an event with an empty issuer or
        // article id, stops here.
        reactionsView!!.visibility = if (anEvent.show) View.VISIBLE else View.GONE
        if (!anEvent.show || anEvent.articleIssuer.isEmpty() || anEvent.articleId.isEmpty()) {
            return
        }
        // Скрываем "панель реакций" артикла, если есть реакции на комментарий
        hideArticleEmotions()
        setupEmotionsLayoutRulesForBestComments(anEvent)
        val comment = anEvent.comment
        // The database read runs on a background thread, and only the final binding goes back to
        // the UI thread.
        val t = Thread {
            val app = ReaderApp.getInstance()
            val rdb: ReactionsDatabase = ReactionsDatabase.getDatabase(app)!!
            // The lookup key joins issuer, article id and comment id with no separator, so "A",
            // "B" and "C" give the key "ABC".
            val ri: CommentReactionEntity? = rdb.reactionDao().getCommentReactionByCommentId(
                anEvent.articleIssuer + anEvent.articleId + comment.id,
            )
            val userReaction: Int? = ri?.selectedReaction

            val reactionsPanelCommentBundle =
                ReactionsBodyItem(
                    anEvent.articleId,
                    anEvent.articleIssuer,
                    "",
                )
            // The comment's units are copied into a ReactionsBodyItem. Each copy is marked
            // selected when its type equals the user's saved reaction. With a saved reaction of 3,
            // only the type-3 unit is marked; with no row, none is marked.
            for (reactionUnit in comment.reactions!!.reactionUnits) reactionsPanelCommentBundle.reactionUnits.add(
                ReactionUnit(
                    reactionUnit.type,
                    reactionUnit.number,
                    userReaction != null && userReaction == reactionUnit.type,
                ),
            )
            val reactions = comment.reactions!!
            // The comment's own unit list is then cleared and refilled from those copies, so the
            // comment object carries the selection flags when it is bound.
            reactions.reactionUnits.clear()
            for (reactionUnit in reactionsPanelCommentBundle.reactionUnits) reactions.reactionUnits.add(
                ReactionUnit(
                    reactionUnit.type,
                    reactionUnit.number,
                    userReaction != null && userReaction == reactionUnit.type,
                ),
            )
            runOnUiThread {
                reactionsView!!.setFromPopularCommentsBlock(true)
                reactionsView!!.bindWithContext(
                    reactions,
                    anEvent.articleIssuer,
                    anEvent.articleId,
                    comment.id,
                )
            }
        }
        t.start()
    }

    /**
     * Places the reactions layout vertically from the event's screen offset minus the pager's top
     * on screen. For example, offsetY 900 with the pager at y 200 gives a top padding of 700. Both
     * horizontal rules are removed first so that only one alignment applies. The user's own
     * comment also subtracts a dimension resource and aligns left; other comments align right.
     */
    private fun setupEmotionsLayoutRulesForBestComments(evt: CommentReactionsPanelShow) {
        val user = evt.comment.user!!
        val xy: IntArray = IntArray(2)
        binding.viewPager2.getLocationOnScreen(xy)
        val scrollY: Int = xy[1]
        // Отступ считается от верха экрана
        val params = reactionsLayout!!.layoutParams as RelativeLayout.LayoutParams?
        params!!.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        if (user.id == GlobalInjectionsKt.userAccountId()) {
            val correctionOwn =
                resources.getDimension(R.dimen.comment_own_emotions_reactions_layout_padding).toInt()
            reactionsLayout!!.setPadding(
                reactionsLayout!!.paddingLeft,
                evt.offsetY.toInt() - scrollY - correctionOwn,
                reactionsLayout!!.paddingRight,
                reactionsLayout!!.paddingBottom,
            )
            // Свой комментарий - pos_on_left
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        } else {
            reactionsLayout!!.setPadding(
                reactionsLayout!!.paddingLeft,
                evt.offsetY.toInt() - scrollY,
                reactionsLayout!!.paddingRight,
                reactionsLayout!!.paddingBottom,
            )
            // Чужой комментарий - pos_on_right
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        reactionsLayout!!.layoutParams = params
    }

    fun onEventMainThread(anEvent: CommentLikeDislikeFinishedEvent) {
        // Закрываем окно эмоций комментария...
        CommentReactionsPanelShow(false, null, null, null, 0).post()
    }

    /**
     * Ignored unless resumed. Any dialog already open is dismissed first, so only the newest one
     * is tracked and can be closed in onPause or onStop.
     */
    fun onEventMainThread(anEvent: IncisionDataExpandEvent) {
        if (!isResumedState) {
            return
        }
        dismissIncisionDlg()
        mIncisionExpandedBottomSheetDialog = IncisionExpandedBottomSheetDialog()
        mIncisionExpandedBottomSheetDialog?.bind(anEvent)
        mIncisionExpandedBottomSheetDialog?.show(supportFragmentManager, "incision_dialog")
    }

    /**
     * The reference is cleared after dismissal, so a repeated call from onPause and then onStop
     * does nothing.
     */
    private fun dismissIncisionDlg() {
        if (mIncisionExpandedBottomSheetDialog != null) {
            mIncisionExpandedBottomSheetDialog!!.dismiss()
            mIncisionExpandedBottomSheetDialog = null
        }
    }

    companion object {
        val TAG: String = BestArticlesActivity::class.java.simpleName
    }
}
