/*
 * Shows articles in a bottom sheet, either as a swipeable pager or as one article or web page
 * placed in a child container, depending on the argument bundle. onViewCreated builds the nav
 * panel, the pager adapter, the page listener and the reaction views. It then calls loadOnCreate
 * at once, or starts a splash load and waits for the matching BaseStateEvent. loadOnCreate loads
 * feed articles on a background thread, and doCreateOnFinishedArticlesLoad fills the adapter and
 * picks the start page on the UI thread; favourites instead arrive as a FavoriteBundle event.
 * EventBus events received between onStart and onStop drive the progress view, toasts, the comment
 * reactions popup and the incision dialog, while saved state keeps the current article id and a
 * hash of the list parked in RestoredArticlesHolder.
 */
package ru.belrolia.reader5.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.AriaSyncThread
import com.FeedSectionHolder
import com.ArticlesCache
import com.SplashLoadTask

import de.greenrobot.event.EventBus

import java.util.Locale

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.FeedLoader
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.banner.BannerAdManager
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.adapter.ArticlePagerAdapterBest
import ru.belrolia.reader5.data.ArticleNavPanelState
import ru.belrolia.reader5.dialog.IncisionExpandedBottomSheetDialog
import ru.belrolia.reader5.fragment.ArticleFragmentBest
import ru.belrolia.reader5.fragment.FragmentOneArticle
import ru.belrolia.reader5.fragment.FragmentWebView
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower
import ru.belrolia.reader5.listener.CaptionChangedImpl
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.ui.utils.inTransaction
import ru.belrolia.reader5.ui.view.ArticleNavPanel

/**
 * Bottom sheet fragment whose pager, panel and reaction views exist only after onViewCreated, so
 * most handlers below need the view to be alive.
 */
class BottomSheetArticles : BottomSheetBase() {
    companion object {
        val TAG: String = BottomSheetArticles::class.java.simpleName
    }

    /**
     * Pager adapter of view for articles
     */
    var articlePagerAdapter: ArticlePagerAdapterBest? = null

    /**
     * List taken from RestoredArticlesHolder in onViewCreated when the saved hash matches; while
     * set, loadOnCreate skips the feed load and doCreateOnFinishedArticlesLoad uses this list
     * instead of the loaded bundle.
     */
    private var restoredArticles: ArrayList<IArticle>? = null
    /**
     * Article id from saved state; in loadOnCreate it takes precedence over the "ArticleId"
     * argument, so a recreated sheet returns to the article that was showing.
     */
    private var restoredArticleId: String? = null

    /**
     * Passed into every nav panel state; applyNavPanel recomputes it from the host activity and
     * popFragment resets it to false.
     */
    private var isOneArticle: Boolean = false

    /**
     * The exact event instance handed to SplashLoadTask; the BaseStateEvent handler ignores any
     * event that is not equal to it, and it stays null when the handshake was already loaded.
     */
    private var mFinishedLoadingHsEvent: BaseStateEvent? = null

    /**
     * Feed looked up through HandshakeManager from the id of the "feed" argument.
     */
    private var mSectionFeed: FeedSectionHolder? = null
    /**
     * Set only for the favourites source; the FavoriteBundle handler uses it to choose which page
     * to open.
     */
    private var mArticleId: String? = null
    private var mArticleTitle: String? = null
    private var mArticleIssuer: String? = null
    private var mArticleUrl: String? = null
    /**
     * The incision dialog currently shown, kept so that a new one replaces it and onStop can
     * dismiss it.
     */
    private var mIncisionExpandedBottomSheetDialog: IncisionExpandedBottomSheetDialog? = null
    /**
     * Cleared when a favourite operation finishes.
     */
    private var mIsFavOpsGoOn = false

    /**
     * Current pager page, -1 until one is chosen; updated on every page selection, used as the
     * start page when not -1, and read by onSaveInstanceState to find the article id to save.
     */
    private var currentPagerIndexForSaving = -1
    /**
     * Set when the first page shown is not 0, so the onPageSelected call caused by the initial
     * setCurrentItem skips aria and analytics, postAria having already run for that page.
     */
    private var doSkipLogAnalyticsEvent = false
    /**
     * Nav panel created in code and added to the root ConstraintLayout; it stays null when the
     * root is another layout, hence the safe calls on it throughout.
     */
    private var mArticlePanelView: ArticleNavPanel? = null
// emotions
    private var reactionsLayout: ConstraintLayout? = null
    private var reactionTextLike: ImageView? = null
    private var reactionTextHaha: ImageView? = null
    private var reactionTextWow: ImageView? = null
    private var reactionTextSad: ImageView? = null
    private var reactionTextAngry: ImageView? = null
    private var reactionTextDislike: ImageView? = null
    /**
     * Number of reaction slots that get their own touch listener in onViewCreated.
     */
    private val mMaxReactions = 6;
    private var reactionsView: ReactionsView? = null
// end emotions
    private var mParentSource: Int = 0

    /**
     * Panel state of the last full article selected in the pager; popFragment restores the panel
     * from it after a single article or web page is removed.
     */
    private var lastPagerPanelState: ArticleNavPanelState? = null

    /**
     * Resets the four current-article fields to null.
     */
    private fun cleanCurrentArticleAtr() {
        mArticleId = null
        mArticleTitle = null
        mArticleIssuer = null
        mArticleUrl = null
    }

    /**
     * Empties the pager by giving the adapter a null list and notifying it.
     */
    private fun cleanViewPager() {
        articlePagerAdapter?.setArticles(null)
        articlePagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Dismisses and forgets the incision dialog; does nothing when none is shown.
     */
    private fun dismissIncisionDlg() {
        val incisionDlg = mIncisionExpandedBottomSheetDialog
        if (incisionDlg != null) {
            incisionDlg.dismiss()
            mIncisionExpandedBottomSheetDialog = null
        }
    }

    /**
     * Chooses what to show from the arguments and returns at once when there are none. Single and
     * web articles are placed in the child container and skip pager loading entirely.
     */
    private fun loadOnCreate() {
        val argumentsBundle = arguments ?: return

        if (argumentsBundle.containsKey("is_one_article")) {
            showOneArticle(argumentsBundle)
            return
        }

        if (argumentsBundle.containsKey("is_web_article")) {
            showBottomSheetWebViewArticle(argumentsBundle)
            return
        }

        mParentSource = argumentsBundle.getInt("article_parent_source", 0)
        // A restored id wins over the argument, so recreation keeps the article the user had open.
        var savedId: String? = restoredArticleId

        if (savedId == null) {
            savedId = argumentsBundle.getString("ArticleId")
        }

        // Only an actual Feed value triggers the section lookup, and later the feed load path.
        val feedExtra = argumentsBundle.getSerializable("feed")
        if (feedExtra != null && feedExtra is Feed) {
            mSectionFeed = HandshakeManager.findFeedWithSection(feedExtra.getId())
        }

        // 30: favourites, 10: search
        if (mParentSource == 30) {
            // Favourites are requested on a background thread; the id is kept here because the
            // page is chosen later in the FavoriteBundle handler.
            mArticleId = savedId

            Thread(Runnable {
                val param = FavoriteBundle()
                ApiEngineHelper.getInstance().getFavoriteArticlesFull2(
                    ReaderApp.getInstance2(), param
                )
            }).start()
        } else if (!TextUtils.isEmpty(savedId) &&
            (mParentSource == 10 || feedExtra is Feed)
        ) {
            // The enclosing condition ensures feedExtra is a Feed whenever the source is not
            // search, so the cast below holds; search loads under the feed id "search".
            Thread(Runnable {
                var feedId = ""
                if (mParentSource == 10) {
                    feedId = "search"
                } else {
                    feedId = (feedExtra as Feed).getId()
                }

                var articleBundle: ArticleBundle? = null

                // With a restored list nothing is loaded and the bundle stays null;
                // doCreateOnFinishedArticlesLoad then uses the restored list.
                if (restoredArticles == null) {
                    articleBundle = FeedLoader.getInstance().loadArticles(feedId)
                }

                // If the fragment was detached during the load, the activity is null and the
                // result is dropped.
                val activity = activity ?: return@Runnable
                activity.runOnUiThread { doCreateOnFinishedArticlesLoad(articleBundle, savedId) }
            }).start()
        }
    }

    /**
     * Returns, leaving the progress view visible, when neither a loaded nor a restored list
     * exists. The start page is the saved pager index if not -1, otherwise the position of
     * savedId, otherwise 0; for example savedId found at position 3 gives index 3, which sets the
     * skip flag before setCurrentItem(3).
     */
    private fun doCreateOnFinishedArticlesLoad(storage: ArticleBundle?, savedId: String?) {
        if ((storage == null || storage.list == null) && restoredArticles == null) {
            return
        }

        if (restoredArticles != null) {
            articlePagerAdapter!!.setArticles(restoredArticles)
        } else {
            articlePagerAdapter!!.setArticles(storage!!.list)
        }

        articlePagerAdapter!!.notifyDataSetChanged()

        var index = currentPagerIndexForSaving

        // A missing id or an id not found in the adapter both fall back to the first page.
        if (index == -1) {
            if (!TextUtils.isEmpty(savedId)) {
                index = articlePagerAdapter!!.getIndexById(savedId!!)
            } else {
                index = 0
            }

            if (-1 == index) index = 0
        }

        if (index != 0) doSkipLogAnalyticsEvent = true

        currentPagerIndexForSaving = index

        // Selecting page 0 on a pager already at 0 does not fire onPageSelected, so the panel is
        // set up directly here.
        if (index == 0) {
            setupNavPanel(0)
        }

        // Aria runs here for the start page because the listener's own call is suppressed (index
        // not 0) or not fired (index 0).
        postAria(index)

        val pager = requireView().findViewById<HackyViewPager>(R.id.articlesHackyViewPager)

        if (pager != null) {
            pager.setCurrentItem(index, false)
        }

        setProgressVisible(false)
    }

    /**
     * Starts an AriaStartTask only for a full article that has an aria model; short articles do
     * nothing.
     */
    private fun postAria(index: Int) {
        val article = articlePagerAdapter?.getArticleByIndex(index)
        if (article != null) {
            if (article is ArticleFull) {
                val articleFull = article as ArticleFull?
                val ariaM = articleFull!!.ariaModel
                if (ariaM != null) {
                    AriaSyncThread(ariaM).start()
                }
            }
        }
    }

    /**
     * Shows or hides the full-screen progress view; requireView throws if the view is already
     * gone.
     */
    private fun setProgressVisible(show: Boolean) {
        val progressView = requireView().findViewById<RelativeLayout>(R.id.progressViewFullScreen)
        progressView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Hands the whole argument bundle to FragmentWebView and replaces the child container under
     * FragmentWebView.TAG, the tag popFragment looks for.
     */
    private fun showBottomSheetWebViewArticle(eInt: Bundle) {
        val webViewArticleFragment = FragmentWebView()
        webViewArticleFragment.arguments = eInt

        val fragmentManager = childFragmentManager
        fragmentManager.inTransaction { replace(ru.ria.ria.R.id.oneArticleContainer, webViewArticleFragment, FragmentWebView.TAG) }
    }

    /**
     * Turns off nested scrolling of the article list in the adapter's previous fragment, if any,
     * before overlaying the single article.
     */
    private fun showOneArticle(eInt: Bundle) {
        val refArViewsWrap: ArticleFragmentBest? =
            articlePagerAdapter?.prevFragment
        val refListView: RecyclerView? = refArViewsWrap?.articleListView()
        refListView?.setNestedScrollingEnabled(false)

        val oneArticleFragment = FragmentOneArticle()
        oneArticleFragment.arguments = eInt
        // applyNavPanel, called next, recomputes isOneArticle, so the value read from the bundle
        // here is replaced.
        isOneArticle =
            oneArticleFragment.arguments?.getBoolean("is_one_article", false) ?: false
        // Panel fields come from the bundle keys ArticleId, Issuer, Url and Title.
        applyNavPanel(eInt.getString("ArticleId"),eInt.getString("Issuer"),eInt.getString("Url"),eInt.getString(
            "Title"))
        val fragmentManager = childFragmentManager
        fragmentManager.inTransaction { replace(ru.ria.ria.R.id.oneArticleContainer, oneArticleFragment, FragmentOneArticle.TAG) }
    }



    /**
     * isOneArticle becomes the host's isBackButtonVisible when the panel's context is a
     * ContextThemeWrapper whose base context implements IArticlesBottomSheetShower, and false
     * otherwise. The panel then gets a new default state and is shown and refreshed; without a
     * panel, only isOneArticle changes.
     */
    fun applyNavPanel(curArtId: String?, curArtIssuer: String?, curArtUrl: String?, curArtTitle: String?) {
        isOneArticle=(mArticlePanelView?.context as? ContextThemeWrapper)?.let {
            (it.baseContext as? IArticlesBottomSheetShower)?.isBackButtonVisible()
        } ?: false
        mArticlePanelView?.let {
            it.state=ArticleNavPanelState(curArtId, curArtIssuer, curArtUrl, curArtTitle, isOneArticle,
                    true, true, true)
            it.state!!.isDefault=true
        }
        mArticlePanelView?.setVisibility(View.VISIBLE);
        mArticlePanelView?.refreshState();
    }


    /**
     * True only when the panel exists, is visible and reports its reactions as shown.
     */
    fun areEmotionsShown(): Boolean {
        return mArticlePanelView != null && mArticlePanelView!!.visibility == View.VISIBLE && (mArticlePanelView?.areReactionsShown() ?: false)
    }

    fun hideEmotions() {
        mArticlePanelView?.hideReactions()
    }

    /**
     * INVISIBLE hides the informer while keeping its layout space; onExpanded shows it again.
     */
    public override fun onCollapsed() {
        requireView().findViewById<View>(ru.ria.ria.R.id.informerContainer).visibility = View.INVISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(ru.ria.ria.R.layout.fragment_articles, container, false)
    }

    /**
     * The adapter is closed before the fragment's own teardown.
     */
    override fun onDestroy() {
        articlePagerAdapter?.close()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Only the splash load started by this fragment is handled. The progress view hides for any
     * status, but loading starts only for status code 2.
     */
    fun onEventMainThread(baseStateEvent: BaseStateEvent) {
        if (mFinishedLoadingHsEvent == null) return

        if (mFinishedLoadingHsEvent != baseStateEvent) return

        setProgressVisible(false)

        if (mFinishedLoadingHsEvent!!.statusCode == 2) {
            loadOnCreate()
        }
    }

    public override fun onExpanded() {
        requireView().findViewById<View>(ru.ria.ria.R.id.informerContainer).visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Commits the opened article each time the sheet pauses.
        ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance2())
    }

    override fun onResume() {
        super.onResume()

        // The key listener is set again on every resume and does nothing when there is no dialog.
        val thisDlg = dialog as Dialog? ?: return

        val keyBackwardList: DialogInterface.OnKeyListener = object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the key-up of Back is forwarded and consumed; key-down and other keys
                // return false and pass through. The cast requires the host activity to implement
                // IArticlesBottomSheetShower.
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                    (activity as IArticlesBottomSheetShower).onBackClicked()
                    return true
                }
                return false
            }
        }

        thisDlg.setOnKeyListener(keyBackwardList)
    }

    /**
     * Nothing is saved while the adapter has no article id at the current index, for example
     * before loading sets it. The adapter must exist, so this relies on onViewCreated having run.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val articleId = articlePagerAdapter!!.getFirstArticleIdByIndex(currentPagerIndexForSaving)
        if (TextUtils.isEmpty(articleId)) return

        outState.putString("article_id", articleId)

        // The list is parked in the holder under its hashCode and only the hash goes into the
        // bundle; onViewCreated reuses the list only when the holder still has the same hash.
        val altArts = articlePagerAdapter!!.getOriginalArticles()
        if (!altArts.isEmpty()) {
            val altArtsHash = altArts.hashCode()
            ArticlesCache.save(altArtsHash, altArts.filterNotNull())
            outState.putInt("ArticlesHash", altArtsHash)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Registration lasts from onStart to onStop, so events reach only a started fragment;
            // failures such as repeated registration are printed and ignored.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The incision dialog does not outlive the stopped sheet.
        dismissIncisionDlg()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // State is restored only when a non-empty article id was saved and the fragment still has
        // arguments.
        if (savedInstanceState != null &&
            !TextUtils.isEmpty(savedInstanceState.getString("article_id")) &&
            arguments != null
        ) {
            restoredArticleId = savedInstanceState.getString("article_id")

            val artHash = savedInstanceState.getInt("ArticlesHash", 0)

            // A hash of 0 means no list was saved; the holder is also cleared on a mismatch, for
            // example saved hash 5 against a holder hash of 7, leaving restoredArticles null so
            // articles are loaded again.
            if (artHash != 0) {
                val arts = ArticlesCache.getArticles()
                if (arts != null && artHash == ArticlesCache.getArticlesHash()) {
                    restoredArticles = arts
                } else {
                    ArticlesCache.resetArticlesCache()
                }
            } else {
                ArticlesCache.resetArticlesCache()
            }
        }
        // The panel is added to the root ConstraintLayout and starts GONE until a full article
        // page makes it visible.
        if (getView() is ConstraintLayout&& getView()!=null) {
            val lParams:ConstraintLayout.LayoutParams
            mArticlePanelView = getView()!!.context.let { ArticleNavPanel(it) }
            (getView() as ConstraintLayout).addView(mArticlePanelView)
            lParams = mArticlePanelView?.layoutParams as ConstraintLayout.LayoutParams
            // attach the panel to the parent
            lParams.startToStart = 0
            lParams.endToEnd = 0
            lParams.topToTop = 0
            lParams.bottomToBottom = 0
            lParams.verticalBias = 0.99f
            mArticlePanelView?.visibility = View.GONE
        }



        // The progress view starts hidden and is shown again below, just before loading starts.
        val pagerBgrView = requireView().findViewById<RelativeLayout>(R.id.progressViewFullScreen)
        pagerBgrView.visibility = View.GONE


        // adapter set up
        articlePagerAdapter = ArticlePagerAdapterBest(childFragmentManager)
        // Pages are backed by fragments in the child fragment manager.
        requireView().findViewById<HackyViewPager>(R.id.articlesHackyViewPager).adapter=articlePagerAdapter

        // Set 1 as the offscreen page limit
        requireView().findViewById<HackyViewPager>(R.id.articlesHackyViewPager).setOffscreenPageLimit(1)

        // set up on event behavior
        val thisForEvents:BottomSheetArticles=this

        // The listener reads the adapter through the fragment reference each time, so it sees
        // whichever adapter is current.
        requireView().findViewById<HackyViewPager>(R.id.articlesHackyViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The panel and saved index are updated before the skip check, so they stay correct
            // even when aria and analytics are skipped; the flag is consumed by a single page
            // change.
            override fun onPageSelected(pageIndex: Int) {
                setupNavPanel(pageIndex)
                currentPagerIndexForSaving = pageIndex
                if (doSkipLogAnalyticsEvent) {
                    doSkipLogAnalyticsEvent = false
                    return
                }
                postAria(pageIndex)
                // send analytics
                val articlePagerAdapter: ArticlePagerAdapterBest? = thisForEvents.articlePagerAdapter
                if (articlePagerAdapter != null) {
                    val articleByIndex: IArticle? =
                        articlePagerAdapter.getArticleByIndex(pageIndex)
                    // Analytics are sent only for full articles that have an id, with the id
                    // lowercased in the default locale and logged as two events plus the
                    // activity-level article open event.
                    if (articleByIndex != null && articleByIndex is ArticleFull) {
                        val articleId: String? = (articleByIndex as ArticleFull).id
                        if (articleId != null) {

                            AnalyticsTracker.instance
                                .logEvent(
                                    ReaderApp.getInstance2(),
                                    "ArticleScreen", AnalyticsEvent.Builder()
                                        .putExtra(
                                            "ArticleSwiped",
                                            articleId.lowercase(Locale.ROOT)
                                        )
                                        .build()
                                )

                            AnalyticsTracker.instance
                                .logEvent(
                                    ReaderApp.getInstance2(),
                                    "ScreenView", AnalyticsEvent.Builder()
                                        .putExtra(
                                            "ArticleOpen",
                                            articleId.lowercase(Locale.ROOT)
                                        )
                                        .build()
                                )

                            NavigationBaseActivity.sendAnalyticsEventArticleOpen(articleId)
                        }
                    }
                }
            }
        })

        // The reaction image views are looked up by id; any missing view leaves its field null.
        reactionTextLike = view.findViewById(ru.ria.ria.R.id.item_comment_reaction_like_view) as ImageView?
        reactionTextHaha = view.findViewById(ru.ria.ria.R.id.item_comment_reaction_haha_view) as ImageView?
        reactionTextWow = view.findViewById(ru.ria.ria.R.id.item_comment_reaction_wow_view) as ImageView?
        reactionTextSad = view.findViewById(ru.ria.ria.R.id.item_comment_reaction_sad_view) as ImageView?
        reactionTextAngry = view.findViewById(ru.ria.ria.R.id.item_comment_reaction_angry_view) as ImageView?
        reactionTextDislike = view.findViewById(ru.ria.ria.R.id.item_comment_reaction_dislike_view) as ImageView?
        val captionChangedListenerBottomSheet = CaptionChangedImpl()
        // Each reaction image is bound to a caption slot of a shared listener; note that the wow
        // view goes to captionViewAmazing and the haha view to captionViewSmile.
        captionChangedListenerBottomSheet.setCaptionViewLike(reactionTextLike)
        captionChangedListenerBottomSheet.setCaptionViewAmazing(reactionTextWow)
        captionChangedListenerBottomSheet.setCaptionViewSmile(reactionTextHaha)
        captionChangedListenerBottomSheet.setCaptionViewSad(reactionTextSad)
        captionChangedListenerBottomSheet.setCaptionViewAngry(reactionTextAngry)
        captionChangedListenerBottomSheet.setCaptionViewDislike(reactionTextDislike)

        // Reactions layout positioned later by the CommentReactionsPanelShow handler.
        reactionsLayout = view.findViewById(ru.ria.ria.R.id.item_comment_reactions_layout)
        reactionsView = view.findViewById(ru.ria.ria.R.id.item_comment_reactions_view) as ReactionsView?
        for (i in 0 until mMaxReactions) {
            val reactionTouchListener = ReactionsViewOnTouchListenerImpl(null)
            reactionTouchListener.setOnCaptionChangedListener(captionChangedListenerBottomSheet)
            reactionsView!!.setTouchListener(reactionTouchListener, i);
        }


        // Progress stays visible until articles are applied or the splash event arrives.
        setProgressVisible(true)

        // Without a loaded handshake, loading waits for SplashLoadTask to deliver the event
        // created here.
        if (HandshakeManager.isHandshakeLoaded()) {
            loadOnCreate()
        } else {
            mFinishedLoadingHsEvent = BaseStateEvent()
            SplashLoadTask(mFinishedLoadingHsEvent).executeOnThreadCustomExecutor(SplashLoadTask::class.java.simpleName, *arrayOf<Void?>(null))
        }
    }

    /**
     * Removes the single-article fragment, or else the web fragment, and restores the panel from
     * the last pager state. Returns true when one was removed and false when neither is present.
     */
    fun popFragment(): Boolean {
        val fragmentTest=childFragmentManager.findFragmentByTag(FragmentOneArticle.TAG)
            ?: childFragmentManager.findFragmentByTag(FragmentWebView.TAG)

        if (fragmentTest != null) {
            childFragmentManager.inTransaction { remove(fragmentTest) }
            isOneArticle = false
            lastPagerPanelState?.let { applyNavPanel(it.articleId, it.issuerId, it.articleUrl, it.title) }
            return true
        }

        return false
    }

    /**
     * Replaces the arguments and reruns the same decision as at creation.
     */
    fun refreshSheetData(arguments: Bundle) {
        setArguments(arguments)
        currentPagerIndexForSaving = -1
        restoredArticleId = null
        restoredArticles = null
        loadOnCreate()
    }

    /**
     * Requires the adapter. A full article shows the panel, sets its tags as banner context and
     * builds a new state; any other page hides the panel and clears its state.
     */
    fun setupNavPanel(pageIndex: Int) {
        val articleByIndex = articlePagerAdapter!!.getArticleByIndex(pageIndex)
        if (articleByIndex != null && articleByIndex is ArticleFull) {
            mArticlePanelView?.visibility = View.VISIBLE
            val bannerAdManager = BannerAdManager.getInstance()
            bannerAdManager.setContextTags2(articleByIndex.tagsArray)
            val now = System.currentTimeMillis()
            lastPagerPanelState = ArticleNavPanelState(
                articleByIndex.id,
                articleByIndex.issuer, articleByIndex.url, articleByIndex.title, isOneArticle,
                true, true,
                if (articleByIndex.isCommentingEnabled != null && articleByIndex.commentingExpiresAt != null) {
                    // Commenting is on only when enabled and the expiry, multiplied by 1000 as
                    // seconds, is after now; for example an expiry of 1000 against now 999500 ms
                    // gives 1000000 - 999500 = 500 > 0, so true.
                    articleByIndex.isCommentingEnabled!! && articleByIndex.commentingExpiresAt!! * 1000L - now > 0L
                } else
                    false
            )

            mArticlePanelView?.state=lastPagerPanelState
        } else {
            mArticlePanelView?.visibility=View.GONE
            mArticlePanelView?.state=null
        }
        mArticlePanelView?.refreshState()
    }

    /**
     * Applies a favourites list on the main thread and opens the page of mArticleId, or the first
     * page if that id is empty or not found.
     */
    fun onEventMainThread(favoriteBundle: FavoriteBundle?) {
        var arts: List<IArticle>? = null

        if (favoriteBundle != null) {
            arts = favoriteBundle.getList()
        }

        // Null or empty lists, and lists whose first item is an ArticleShort, are ignored, so only
        // full favourites reach the pager.
        if (favoriteBundle == null || arts == null || arts.isEmpty() || arts[0] is ArticleShort) {
            return
        }

        articlePagerAdapter!!.setArticles(arts)
        articlePagerAdapter!!.notifyDataSetChanged()

        var indexToShow = 0

        if (!TextUtils.isEmpty(mArticleId)) {
            indexToShow = articlePagerAdapter!!.getIndexById(mArticleId!!)
        }

        if (-1 == indexToShow) indexToShow = 0

        if (indexToShow == 0) setupNavPanel(0)

        val pager = requireView().findViewById<HackyViewPager>(R.id.articlesHackyViewPager)
        pager.setCurrentItem(indexToShow, false)
        setProgressVisible(false)
    }

    /**
     * Ends the progress state of a favourite operation and shows its message, if any; context!!
     * requires the fragment to be attached.
     */
    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        setProgressVisible(false)
        mIsFavOpsGoOn = false
        if (!TextUtils.isEmpty(event.getMessage())) {
            Toast.makeText(context!!, event.getMessage(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides progress after a like or dislike and shows any returned message as a toast.
     */
    fun onEventMainThread(event: LikeDislikeOperationFinishedEvent) {
        setProgressVisible(false)
        if (!TextUtils.isEmpty(event.getMessage())) {
            Toast.makeText(context!!, event.getMessage(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Progress is shown only while resumed.
     */
    fun onEventMainThread(event: LikeDislikeOperationStartedEvent) {
        if (isResumed) {
            setProgressVisible(true)
        }
    }

    /**
     * Visibility is set first, so a hide event just hides the layout and returns; a show event
     * with an empty issuer or id is also ignored after showing it.
     */
    fun onEventMainThread(event: CommentReactionsPanelShow) {
        reactionsLayout!!.setVisibility(if (event.show) View.VISIBLE else View.GONE)
        if (!event.show || event.articleIssuer!!.length <= 0 || event.articleId!!.length <= 0) {
            return
        }
        val location = IntArray(2)
        requireView().findViewById<HackyViewPager>(R.id.articlesHackyViewPager)!!.getLocationOnScreen(location)
        // Subtracting the pager's top on screen from event.offsetY makes the padding relative to
        // the pager; for example offsetY 900 and top 200 give a top padding of 700 for another
        // user's comment.
        val top = location[1]
        val preferences = prefs()
        val userName = preferences.getString("user_name", "")
        val comment = event.comment
        val user = comment!!.user
        val params = reactionsLayout!!.getLayoutParams() as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // A comment whose nickname equals the stored "user_name" gets the extra own-comment
        // padding subtracted and aligns left; all others align right.
        if (user!!.nickname == userName) {
            val padding = getResources().getDimension(ru.ria.ria.R.dimen.comment_own_emotions_reactions_layout_padding).toInt()
            reactionsLayout!!.setPadding(reactionsLayout!!.paddingLeft,
                    event.offsetY!! - top - padding,
                    reactionsLayout!!.paddingRight,
                    reactionsLayout!!.paddingBottom)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        } else {
            reactionsLayout!!.setPadding(reactionsLayout!!.paddingLeft,
                    event.offsetY!! - top,
                    reactionsLayout!!.paddingRight,
                    reactionsLayout!!.paddingBottom)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }

        reactionsLayout!!.setLayoutParams(params)

        // The bound reactions mark the view as coming from the popular comments block.
        val reactions = comment.reactions
        if (reactions != null) {
            reactionsView!!.setFromPopularCommentsBlock(true)
            reactionsView!!.bindWithContext(reactions, event.articleIssuer!!, event.articleId!!, comment.id)
        }
    }

    /**
     * Posts a CommentReactionsPanelShow with show false; the handler above hides the reactions
     * layout for it and returns.
     */
    fun onEventMainThread(event: CommentLikeDislikeFinishedEvent) {
        CommentReactionsPanelShow(false, null, null, null, 0).post()
    }

    /**
     * Only handled while resumed; any open incision dialog is dismissed first, so at most one is
     * shown, under the tag "incision_dialog".
     */
    fun onEventMainThread(incisionDataExpandEvent: IncisionDataExpandEvent) {
        if (!isResumed) return
        dismissIncisionDlg()
        val incisionExpandedDlg: IncisionExpandedBottomSheetDialog = IncisionExpandedBottomSheetDialog()
        incisionExpandedDlg.bind(incisionDataExpandEvent)
        incisionExpandedDlg.show(childFragmentManager, "incision_dialog")
        mIncisionExpandedBottomSheetDialog = incisionExpandedDlg
    }



    /** Keeps the sheet from being dragged while its list is scrolled away from the top. */
    var isLocked: Boolean = false
        set(value) {
            field = value
            (behavior as? com.andrefrsousa.superbottomsheet.LockableBottomSheetBehavior<*>)?.setLocked(value)
        }
}
