/*
 * Shows one article as a scrolling list and keeps it in step with loads, tag picks and comment
 * moderation, with results arriving as greenrobot EventBus events handled on the main thread.
 * onViewCreated reads the fragment arguments, builds the RecyclerView and ArticleAdapter, then
 * loads at once if a handshake exists, or runs SplashLoadTask and waits for the matching
 * BaseStateEvent. Page requests go through ArticleHelper and return as CallbackEvent, accepted
 * only when the id equals mCallbackId. Tag requests are matched in the same way through
 * mTagCallbackId. Comment block and report actions start background tasks whose result events
 * rewrite comma-separated id lists in GlobalInjectionsKt and then refresh the comments holder. The
 * fragment registers on the bus in onViewCreated and unregisters in onDestroyView, and mArticleId,
 * mArticleIssuer and mArticleUrl are overwritten by linked-article picks and by callbacks.
 */
package ru.belrolia.reader5.fragment

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.AnalyticsEvent
import com.ArticleAction
import com.ArticleViewCallback
import com.AriaSyncThread
import com.Analytics
import com.AuthStore
import com.BlockCommentTask
import com.BlockUserTask
import com.SplashLoadTask
import de.greenrobot.event.EventBus
import com.HandshakeManager
import com.ReportCommentTask
import com.ReportCommentUserTask
import com.TagSelectionListener
import com.ArticleLoadTask
import com.ArticleHelper
import com.ArticleRecorder
import com.google.android.material.snackbar.Snackbar

import kotlin.text.Regex

import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext

import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.CommentBlockContent
import ru.belrolia.reader4.event.CommentBlockUser
import ru.belrolia.reader4.event.CommentComplain
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.CommentUserComplain
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.FeedHorzBlockTopCommentBottomSheetDialogShow
import ru.belrolia.reader4.event.FullArticleEvent
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.reader4.event.comments.BlockCommentResult
import ru.belrolia.reader4.event.comments.BlockUserResult
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader4.event.comments.ReportCommentResult
import ru.belrolia.reader4.event.comments.ReportCommentUserResult
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.reader5.activity.BestArticlesActivity
import ru.belrolia.reader5.activity.BestTagActivity
import ru.belrolia.reader5.adapter.ArticleAdapter
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlocked
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlockedUser
import ru.belrolia.reader5.dialog.FeedHorzBlockTopCommentBottomSheetDialog
import ru.belrolia.reader5.holder.article.ArticleCommentsItemHolder
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.ScreenDeepViewListener
import ru.belrolia.reader5.util.TagItemExtention
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs
/**
 * The selected and selectTag overrides come from ArticleAction and TagSelectionListener, and the
 * fragment itself is passed to ArticleAdapter as its first argument.
 */
class FragmentOneArticle : ActiveTrackingFragment(), ArticleAction, TagSelectionListener {
    /**
     * Vertical scroll distance in pixels, summed since the reactions panel was last shown, that
     * has to be exceeded before a hide event is posted.
     */
    private var mScrollOffsetReactionThreshold = 70

    private var articleBestList: RecyclerView? = null
    private var loadingProgressView: ProgressViewBest? = null
    private var reloadArticleLayout: LinearLayout? = null
    /**
     * Source code handed to ArticleLoadTask and ArticleRecorder.save. It starts as 0, 80 or 120 in
     * onViewCreated and is remapped by selected each time a linked article opens.
     */
    private var mArticleState = 0
    /**
     * Set together with mArticleState when the view is created and returned through
     * onGetActivityCreatedFrom, but selected leaves it unchanged.
     */
    private var mActivityCreatedFrom = 0
    private var mArticleId: String? = null
    private var mArticleIssuer: String? = null
    private var mArticleUrl: String? = null
    private var mArticleTitle: String? = null
    private var mIncomingArticle: ArticleFull? = null
    private var mListAdapter: ArticleAdapter? = null
    private var mArticleActivityCallback: ArticleViewCallback? = null
    /**
     * Id of the page request whose CallbackEvent this fragment will accept. Events carrying any
     * other id are ignored, so every new request must set this value before it is sent.
     */
    private var mCallbackId: Long = 0
    /**
     * Id of the pending tag request, matched against TagCallbackEvent.eventId.
     */
    private var mTagCallbackId: Long = 0
    /**
     * The exact BaseStateEvent instance given to SplashLoadTask. The BaseStateEvent handler
     * compares incoming events with it, so states posted for other requesters are ignored.
     */
    private var mFinishedLoadingHsEvent: BaseStateEvent? = null
    private var mIsFavOpsGoOn = false
    /**
     * Becomes true when a CommentReactionsPanelShow event with show set arrives. While it is true,
     * the scroll listener counts distance toward hiding the panel.
     */
    private var mNeedHideReactionsLayout = false
    private var mScrollOffsetReactionY = 0
    /**
     * Read from the "isArticleLoaded" argument. It picks the path in loadOnCreate: a delayed
     * ArticleLoadTask when true, a fresh page request when false.
     */
    private var mIsLoaded = false
    var lockFirstTime = true

    companion object {
        val TAG = FragmentOneArticle::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts are nullable, so a layout without one of these ids leaves that field null and
        // the later null checks skip it.
        loadingProgressView = view.findViewById<View>(R.id.loadingProgressView) as ProgressViewBest?
        articleBestList = view.findViewById<View>(R.id.articleBestList) as RecyclerView?
        reloadArticleLayout = view.findViewById<View>(R.id.reloadArticleLayout) as LinearLayout?
        if (loadingProgressView != null) {
            loadingProgressView!!.show()
        }
        // The fragment arguments act as the launching intent. Each key is optional and an absent
        // string becomes null.
        val intent = arguments
        if (intent != null) {
            mArticleId = intent.getString("ArticleId")
            mArticleIssuer = intent.getString("Issuer")
            mArticleUrl = intent.getString("Url")
            mIsLoaded = intent.getBoolean("isArticleLoaded", false)
            mArticleTitle = intent.getString("Title")
            val isWidget = intent.getBoolean("isFromWidget", false)
            val bundleArticle = intent.getInt("article_parent_source", 0)
            // Widget opens take priority. Without the widget flag, a parent source of 60 gives
            // 120, and anything else gives 0. For example, isFromWidget false with
            // article_parent_source 60 sets both fields to 120.
            if (isWidget) {
                onOpenFromWidgetAnalEvent()
                mActivityCreatedFrom = 80
                mArticleState = 80
            } else {
                if (bundleArticle == 60) {
                    mActivityCreatedFrom = 120
                    mArticleState = 120
                } else {
                    mActivityCreatedFrom = 0
                    mArticleState = 0
                }
            }
            // A stored article is read only for a widget open that is already loaded, or when the
            // parent source is 60. In the other cases mIncomingArticle stays null.
            if ((80 == mActivityCreatedFrom && mIsLoaded) || bundleArticle == 60) {
                mIncomingArticle = intent.getSerializable("fullOneArticle") as ArticleFull
            }
        }
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        // Methods named onEventMainThread are then delivered on the main thread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        if (articleBestList != null)
            articleBestList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        if (articleBestList != null)
            articleBestList!!.setHasFixedSize(true)
        if (articleBestList != null && articleBestList!!.recycledViewPool != null) {
            // View type 370 gets a pool size of zero, so its holders are not kept for reuse after
            // scrolling off screen.
            articleBestList!!.recycledViewPool.setMaxRecycledViews(370, 0)
        }
        // The adapter is attached before any data exists. Load results later fill it through
        // setData from the callback or the event handlers.
        mListAdapter = ArticleAdapter(
            this,
            mArticleUrl
        )
        if (articleBestList != null) {
            articleBestList!!.adapter = mListAdapter
        }
        if (articleBestList != null) {
            articleBestList!!.isNestedScrollingEnabled = true
        }
        if (articleBestList != null) {
            articleBestList!!.setWillNotDraw(false)
        }
        // Without a handshake, loading waits. SplashLoadTask runs first, and loadOnCreate is called
        // from the BaseStateEvent handler when it finishes with status 2.
        if (HandshakeManager.hasHandshake()) {
            loadOnCreate()
        } else {
            if (loadingProgressView != null) {
                loadingProgressView!!.show()
            }
            // A new instance is created for every splash run so the BaseStateEvent handler can
            // tell this run's result apart from other events of the same class.
            mFinishedLoadingHsEvent = BaseStateEvent()
            SplashLoadTask(mFinishedLoadingHsEvent).executeOnThreadCustomExecutor(SplashLoadTask::class.java.simpleName, null)
        }
        // Sums scroll deltas while a reactions panel is shown. The sign of dy does not matter
        // because the absolute value is compared. Example: scrolls of 40 and 35 pixels leave the
        // offset at -75, and 75 > 70 posts a hide event. The offset and flag are reset only by the
        // CommentReactionsPanelShow handler, so until such an event arrives each further scroll
        // posts again.
        articleBestList!!.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(
                pRecyclerView: RecyclerView,
                pDiffX: Int,
                pDiffY: Int
            ) {
                super.onScrolled(pRecyclerView, pDiffX, pDiffY)
                if (mNeedHideReactionsLayout) {
                    mScrollOffsetReactionY -= pDiffY
                    if (Math.abs(mScrollOffsetReactionY) > mScrollOffsetReactionThreshold) {
                        val event = CommentReactionsPanelShow(false, null, null, null, 0)
                        event.post()
                    }
                }
            }
        })
    }

    /**
     * Loads nothing unless both the id and the issuer are non-empty, and in that case the progress
     * view stays shown. A preloaded article is passed to ArticleLoadTask, which runs on the main
     * handler after 1000 ms and reports back through the ArticleViewCallback. Otherwise
     * showOneArticle(true) requests the page from the network.
     */
    private fun loadOnCreate() {
        if (!TextUtils.isEmpty(mArticleId) && !TextUtils.isEmpty(mArticleIssuer)) {
            if (mIsLoaded) {
                // The callback has to exist before the task is built, because the task receives
                // the field value and not a lookup.
                createArticleActivityCallbackIfNeed()
                ReaderApp.getInstance().mainHandler.postDelayed(
                    ArticleLoadTask(
                        mIncomingArticle, mArticleId!!,
                        mArticleIssuer!!, mArticleUrl!!,
                        mArticleState,
                        mArticleActivityCallback
                    ), 1000
                )
            } else {
                showOneArticle(true)
            }
        }
    }

    /**
     * Sends the widget-open analytics event. onViewCreated calls it after reading "ArticleId", so
     * the id is attached when one was supplied.
     */
    private fun onOpenFromWidgetAnalEvent() {
        val builder = AnalyticsEvent.AnalyticsEventBuilder()
        val articleId = mArticleId
        if (articleId != null) {
            builder.setArticleId(articleId)
        }
        Analytics.getInstance().sendEvent(
            ReaderApp.getInstance(),
            "WidgetArticleOpen",
            builder.build()
        )
    }

    /**
     * Builds the ArticleViewCallback once and reuses it afterwards. ArticleLoadTask uses it to
     * read the creation source, deliver body items, install a callback id, request the reload
     * panel and update the comment button.
     */
    private fun createArticleActivityCallbackIfNeed() {
        if (mArticleActivityCallback == null) {
            mArticleActivityCallback = object : ArticleViewCallback {
                override fun onGetActivityCreatedFrom(): Int = mActivityCreatedFrom

                override fun onSetAdapterData(
                    pDataList: ArrayList<IBodyItem>,
                    articleType: String
                ) {
                    if (!TextUtils.isEmpty(mArticleId)) {
                        val builder = AnalyticsEvent.AnalyticsEventBuilder()
                        builder.setArticleId(mArticleId!!)
                        builder.setObjectName("Article")
                        Analytics.getInstance().sendEvent(
                            ReaderApp.getInstance(),
                            "ScreenView",
                            builder.build()
                        )
                    }
                    // The progress view is hidden 200 ms later on the main handler, after setData
                    // has run further down in this same call.
                    ReaderApp.getInstance().mainHandler.postDelayed({
                            if (loadingProgressView != null) {
                                loadingProgressView!!.hide()
                            }
                        }, 200)
                    // The adapter may already be null after onDestroyView, so the data is dropped
                    // quietly in that case.
                    if (mListAdapter != null) {
                        mListAdapter!!.setScreenDeepEventListener(
                            ScreenDeepViewListener(
                                mArticleId
                            )
                        )
                        mListAdapter!!.articleType = articleType
                        mListAdapter!!.setData(pDataList)
                    }
                }

                // Lets the load task install the id that its later CallbackEvent will carry, so
                // onEventMainThread(CallbackEvent) accepts that event.
                override fun onSetCallbackId(pCallbackId: Long) {
                    this@FragmentOneArticle.mCallbackId = pCallbackId
                }

                override fun onShowReloadDialog(
                    pIdLoading: String,
                    pIssuerLoading: String,
                    pUrlLoading: String
                ) {
                    this@FragmentOneArticle.showReloadDialog(pIdLoading, pIssuerLoading, pUrlLoading)
                }

                override fun onUpdateMenu(full: ArticleFull?) {
                    if (full != null) {
                        updateCommentButton(full)
                    }
                }
            }
        }
    }

    /**
     * Shows the tap-to-retry panel in place of the spinner. A tap hides the panel, shows progress
     * and re-requests the page using the fragment's current id, issuer and url, not the values
     * passed in here. The callback id is the hash of the article id, the same value showOneArticle
     * uses, so the retry result passes the mCallbackId check.
     */
    private fun showReloadDialog(id: String, issuer: String, url: String) {
        if (reloadArticleLayout != null) {
            reloadArticleLayout!!.visibility = View.VISIBLE
        }
        if (loadingProgressView != null) {
            loadingProgressView!!.hide()
        }
        if (reloadArticleLayout != null) {
            reloadArticleLayout!!.setOnClickListener { view: View ->
                if (reloadArticleLayout != null) {
                    reloadArticleLayout!!.visibility = View.GONE
                }
                if (loadingProgressView != null) {
                    loadingProgressView!!.show()
                }
                if (mArticleId != null && !TextUtils.isEmpty(mArticleId)) {
                    mCallbackId = mArticleId!!.hashCode().toLong()
                    ArticleHelper.getInstance().requestPage(
                        mArticleId!!, mArticleIssuer!!, mArticleUrl!!,
                        false, CallbackEvent(mCallbackId)
                    )
                }
            }
        }
    }

    /**
     * The retry panel for a failed splash run. A tap reruns SplashLoadTask with the same stored
     * event instance, creating one only if none exists, so the BaseStateEvent identity check still
     * matches the new result.
     */
    private fun showReloadHsDialog() {
        if (reloadArticleLayout != null) {
            reloadArticleLayout!!.visibility = View.VISIBLE
        }
        if (loadingProgressView != null) {
            loadingProgressView!!.hide()
        }
        if (reloadArticleLayout != null) {
            reloadArticleLayout!!.setOnClickListener { view: View ->
                if (reloadArticleLayout != null) {
                    reloadArticleLayout!!.visibility = View.GONE
                }
                if (loadingProgressView != null) {
                    loadingProgressView!!.show()
                }
                if (mFinishedLoadingHsEvent == null) {
                    mFinishedLoadingHsEvent = BaseStateEvent()
                }
                SplashLoadTask(mFinishedLoadingHsEvent).executeOnThreadCustomExecutor(SplashLoadTask::class.java.simpleName, null)
            }
        }
    }

    /**
     * Shows a short snackbar instead of the panel. Its retry action sends CallbackEvent(id, true),
     * so another failure shows a snackbar again rather than the panel.
     */
    private fun showReloadSnack(pIdLoading: String?, pIssuerLoading: String?, pUrlLoading: String?) {
        Snackbar.make(
            articleBestList!!,
            R.string.fail_loading_article_snackbar_message,
            Snackbar.LENGTH_SHORT
        )
            .setAction(
                R.string.try_again
            ) { view: View? ->
                mCallbackId = pIdLoading!!.hashCode().toLong()
                ArticleHelper.getInstance().requestPage(
                    pIdLoading, pIssuerLoading!!, pUrlLoading!!,
                    false, CallbackEvent(mCallbackId, true)
                )
            }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches it itself.
        return inflater.inflate(R.layout.fragment_article_best, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Unregistering comes before the adapter is closed and cleared. Many handlers dereference
     * mListAdapter with !!, so an event delivered after this point would throw.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        if (mListAdapter != null) mListAdapter!!.close()
        mListAdapter = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Pending values are committed on every pause. The opened article is committed only when the
     * viewed-articles mode preference is on.
     */
    override fun onPause() {
        ApiEngineHelper.getInstance().commitDutyValues()
        if (usingViewedArticlesMode()) {
            ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance())
        }
        super.onPause()
    }

    /**
     * Reads the lazily injected RiaCorePrefs. The first call resolves the Koin binding.
     */
    fun usingViewedArticlesMode(): Boolean = prefs.usingViewedArticlesMode

    /**
     * Rebinding all rows on resume redraws state that may have changed while the fragment was
     * paused.
     */
    override fun onResume() {
        super.onResume()
        if (mListAdapter != null)
            mListAdapter!!.notifyDataSetChanged()
        setupScheme()
    }

    private fun setupScheme() {}

    override fun onDetach() {
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Opens a linked article inside this same fragment. All three of id, issuer and url must be
     * non-empty, otherwise nothing happens. Adding the current time to the id's hash gives each
     * pick a fresh callback id, so a late result from an earlier request for the same article is
     * dropped.
     */
    override fun selected(pData: LinkedArticleItem) {
        val id = pData.linkedArticleId
        val issuer = pData.linkedArticleIssuer
        if (!TextUtils.isEmpty(pData.linkedArticleId) && !TextUtils.isEmpty(pData.linkedArticleIssuer) && !TextUtils.isEmpty(
                pData.url
            )
        ) {
            mArticleId = pData.linkedArticleId
            mArticleIssuer = pData.linkedArticleIssuer
            mArticleUrl = pData.url
            mCallbackId = pData.linkedArticleId!!.hashCode().toLong() + System.currentTimeMillis()
            // a linked article keeps the source of the article it was opened from
            mArticleState = when (mArticleState) {
                // Example: a widget open starts at 80, the first linked article turns it into 90,
                // and further links keep 90. A start of 0 maps to else and stays 0.
                60, 70 -> 70
                20, 30 -> 30
                40, 50 -> 50
                120, 130 -> 130
                80, 90 -> 90
                100, 110 -> 110
                else -> 0
            }
            if (loadingProgressView != null) {
                loadingProgressView!!.show()
            }
            // CallbackEvent(…, true) routes a failure for this request to the snackbar in the
            // CallbackEvent handler.
            ArticleHelper.getInstance().requestPage(
                mArticleId!!, mArticleIssuer!!,
                mArticleUrl!!, false, CallbackEvent(mCallbackId, true)
            )
        }
    }

    /**
     * Handles a tag tap. A time-salted id is stored for matching, progress is shown, an
     * AriaSyncThread starts when the tag maps to an AriaModel, and the tag feed is requested. The
     * outcome arrives in onEventMainThread(TagCallbackEvent).
     */
    override fun selectTag(tagItem: TagItem) {
        mTagCallbackId = tagItem.hashCode().toLong() + System.currentTimeMillis()
        if (loadingProgressView != null) {
            loadingProgressView!!.show()
        }
        val am: AriaModel? = TagItemExtention.getAriaModel(tagItem)
        if (am != null) {
            AriaSyncThread(am).start()
        }
        ArticleHelper.getInstance().requestTag(TagCallbackEvent(mTagCallbackId, tagItem))
    }

    fun onEventMainThread(event: DoResetStyle) {
    }

    /**
     * Records whether the reactions panel is open and resets the scroll sum, so the hide threshold
     * counts from the moment of this event.
     */
    fun onEventMainThread(event: CommentReactionsPanelShow) {
        mNeedHideReactionsLayout = event.show
        mScrollOffsetReactionY = 0
    }

    /**
     * Replaces the list with the event's article body when a body is present. No callback id is
     * checked here, so any FullArticleEvent on the bus is applied while the fragment is
     * registered.
     */
    fun onEventMainThread(fullArticleEvent: FullArticleEvent) {
        if (fullArticleEvent.article != null && fullArticleEvent.article!!.body != null) {
            if (!TextUtils.isEmpty(mArticleId)) {
                val builder = AnalyticsEvent.AnalyticsEventBuilder()
                builder.setArticleId(mArticleId!!)
                builder.setArticleType(fullArticleEvent.article!!.type)
                builder.setObjectName("Article")
                Analytics.getInstance().sendEvent(
                    ReaderApp.getInstance(),
                    "ScreenView",
                    builder.build()
                )
            }
            mListAdapter!!.setScreenDeepEventListener(ScreenDeepViewListener(mArticleId))
            mListAdapter!!.setData(fullArticleEvent.article!!.body!!)
        }
    }

    /**
     * Ignores results for other tag requests. For the matching one, progress is hidden whatever
     * the code. Only codes other than 200, 2 and 300 open BestTagActivity with the tag and its
     * feed; for example code 0 opens it and code 300 does not.
     */
    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        val id = pTagCallbackEvent.eventId
        val errCode = pTagCallbackEvent.errorCode
        val errMess = pTagCallbackEvent.errorDescription
        if (pTagCallbackEvent.eventId == mTagCallbackId) {
            if (loadingProgressView != null) {
                loadingProgressView!!.hide()
            }
            if (pTagCallbackEvent.errorCode != 200 &&
                pTagCallbackEvent.errorCode != 2
                && pTagCallbackEvent.errorCode != 300
            ) {
                val intent = Intent(
                    activity,
                    BestTagActivity::class.java
                )
                intent.putExtra(
                    "tagItem",
                    pTagCallbackEvent.tagItem
                )
                    .putExtra(
                        "tagFeed",
                        pTagCallbackEvent.tagFeed
                    )
                startActivity(intent)
            }
        }
    }

    /**
     * Central handler for page results, matched through mCallbackId. It branches on errorCode: 300
     * only hides progress, 200 and 2 hand the url to a browser, 0 reads the stored article and
     * shows it, and any other code shows the snackbar or the reload panel.
     */
    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        val id = pCallbackEvent.eventId
        val errCode = pCallbackEvent.errorCode
        val errMess = pCallbackEvent.errorDescription
        if (pCallbackEvent.eventId == mCallbackId) {
            if (loadingProgressView != null) {
                loadingProgressView!!.hide()
            }
            if (pCallbackEvent.errorCode == 300) {
                return
            }
            // The ids are adopted only when the event carries all three values, so a partial event
            // keeps the ids of the article currently shown.
            if (!TextUtils.isEmpty(pCallbackEvent.articleId) &&
                !TextUtils.isEmpty(pCallbackEvent.issuer) &&
                !TextUtils.isEmpty(pCallbackEvent.articleUrl)
            ) {
                mArticleId = pCallbackEvent.articleId
                mArticleIssuer = pCallbackEvent.issuer
                mArticleUrl = pCallbackEvent.articleUrl
            }
            if (pCallbackEvent.errorCode == 200 || pCallbackEvent.errorCode == 2) {
                // the article is opened in a browser
                if (!TextUtils.isEmpty(mArticleId) && !TextUtils.isEmpty(mArticleIssuer) &&
                    !TextUtils.isEmpty(mArticleUrl)
                ) {
                    // If no browser activity can be started, the reload panel is offered instead,
                    // so the screen is not left blank.
                    if (!IntentHelper.startBrowserIntent(context as AppCompatActivity, mArticleUrl!!)) {
                        showReloadDialog(mArticleId!!, mArticleIssuer!!, mArticleUrl!!)
                    }
                }
                return
            }
            if (pCallbackEvent.errorCode == 0 && !TextUtils.isEmpty(mArticleId) &&
                !TextUtils.isEmpty(mArticleIssuer)
            ) {
                // On code 0 the body is read from local storage by issuer and id, not from the
                // event. A missing or empty body counts as a failure and shows the reload panel.
                val article = ApiEngineHelper.getInstance().getOneArticle(
                    ReaderApp.getInstance(), mArticleIssuer!!, mArticleId!!
                )
                if (article == null || article.body == null || article.body!!.isEmpty()) {
                    showReloadDialog(mArticleId!!, mArticleIssuer!!, mArticleUrl!!)
                    return
                }
                mArticleTitle = article.title
                // The article is recorded with the flag set to true here, while showOneArticle
                // records it with false before the request is sent.
                ArticleRecorder.getInstance().save(
                    mArticleId!!, mArticleIssuer!!,
                    mArticleUrl!!, 0, true, mArticleState
                )
                if (!TextUtils.isEmpty(mArticleId)) {
                    val builder = AnalyticsEvent.AnalyticsEventBuilder()
                    builder.setArticleType(article.type)
                    builder.setArticleId(mArticleId!!)
                    builder.setObjectName("Article")
                    Analytics.getInstance().sendEvent(
                        ReaderApp.getInstance(),
                        "ScreenView",
                        builder.build()
                    )
                }
                val ariaModel = article.ariaModel
                if (ariaModel != null) {
                    AriaSyncThread(ariaModel).start()
                }
                updateCommentButton(article)
                mListAdapter!!.setScreenDeepEventListener(ScreenDeepViewListener(mArticleId))
                mListAdapter!!.setData(article.body!!)
                // Jumps to the top because a linked article replaces the previous content in the
                // same list.
                articleBestList!!.scrollToPosition(0)
                if (usingViewedArticlesMode() && !TextUtils.isEmpty(mArticleId)) {
                    ApiEngineHelper.getInstance().setArticleAsOpened(
                        requireContext(), mArticleId!!
                    )
                }
                return
            }
            // Failure path for any other code. Requests sent with the snack flag
            // (showOneArticle(true), selected and the snackbar retry) show a snackbar, and the
            // rest show the full reload panel.
            if (!TextUtils.isEmpty(mArticleId) && !TextUtils.isEmpty(mArticleIssuer)) {
                if (pCallbackEvent.isUseSnack) {
                    showReloadSnack(mArticleId, mArticleIssuer, mArticleUrl)
                } else {
                    showReloadDialog(mArticleId!!, mArticleIssuer!!, mArticleUrl!!)
                }
            }
        }
    }

    /**
     * Lets outside code decide which CallbackEvent id this fragment will accept next.
     */
    fun setCallbackId(pCallbackId: Long) {
        mCallbackId = pCallbackId
    }

    /**
     * Starts a block or unblock for the comment's author when a login token exists, otherwise
     * opens sign-in. An event without a user id is ignored.
     */
    fun onEventMainThread(event: CommentBlockUser) {
        if (!isFragmentActive())
            return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val userId = event.userId ?: return
        val token = AuthStore.getToken()
        if (token!!.length > 0) {
            BlockUserTask(token, articleIssuer, articleId, userId, event.blockUser).
            executeOnThreadCustomExecutor("")
        } else showLoginScreen()
    }

    /**
     * Keeps the global blocked-user list as a comma-separated string. Blocking appends: "11,12"
     * plus 13 gives "11,12,13", and "" plus 13 gives "13". Unblocking rebuilds the list, adding a
     * comma after each id it keeps: removing 12 from "11,12,13" gives "11,13,".
     */
    fun onEventMainThread(event: BlockUserResult) {
        if (!isFragmentActive())
            return
        if (!event.isSuccessful || event.articleId == null)
            return
        val userId = event.userId ?: return
        val currentBlockedIds = GlobalInjectionsKt.getBlockedUserIds()
        if (event.isUserBlocked) {
            GlobalInjectionsKt.setBlockedUserIds((if (currentBlockedIds!!.length > 0) "$currentBlockedIds," else currentBlockedIds) + userId)
        } else {
            var newBlockedIds = ""
            for (id in currentBlockedIds!!.split(Regex(",")).toTypedArray()) {
                if (id != userId) newBlockedIds += "$id,"
            }
            GlobalInjectionsKt.setBlockedUserIds(newBlockedIds)
        }
        // After a block the holder receives an empty user id, after an unblock it receives the
        // unblocked id, and editComments decides what to redraw from that.
        val updatedUserId = if (event.isUserBlocked) "" else userId
        refreshCommentsItem("", updatedUserId)
    }

    /**
     * Same flow as CommentBlockUser, but for a single comment and using BlockCommentTask.
     */
    fun onEventMainThread(event: CommentBlockContent) {
        if (!isFragmentActive())
            return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val commentId = event.commentId ?: return
        val token = AuthStore.getToken()
        if (token!!.length > 0) {
            BlockCommentTask(token, articleIssuer, articleId, commentId, event.blockComment).
            executeOnThreadCustomExecutor("")
        } else showLoginScreen()
    }

    /**
     * Keeps a blocked-comment list per article in the same comma-separated form. Unblocking 5 from
     * "4,5" leaves "4,". Refreshing passes the comment id only on an unblock.
     */
    fun onEventMainThread(event: BlockCommentResult) {
        if (!isFragmentActive())
            return
        val articleId = event.articleId
        val commentId = event.commentId
        val currentBlockedIds = GlobalInjectionsKt.getChatBlockedIds(articleId)
        if (event.isCommentBlocked) {
            GlobalInjectionsKt.setChatBlockedIds(articleId,
                (if (currentBlockedIds!!.length > 0) "$currentBlockedIds,"
                else currentBlockedIds) + commentId)
        } else {
            var newBlockedIds = ""
            for (id in currentBlockedIds!!.split(Regex(",")).toTypedArray()) {
                if (id != commentId) newBlockedIds += "$id,"
            }
            GlobalInjectionsKt.setChatBlockedIds(articleId, newBlockedIds)
        }
        val updatedCommentId = if (event.isCommentBlocked) "" else commentId
        refreshCommentsItem(updatedCommentId, "")
    }

    /**
     * Sends a complaint about a comment. Unlike blocking, there is no empty-token check here, so
     * no sign-in screen is shown.
     */
    fun onEventMainThread(event: CommentComplain) {
        if (!isFragmentActive())
            return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val commentId = event.commentId ?: return
        val token = AuthStore.getToken()
        ReportCommentTask(token!!, articleIssuer, articleId, commentId).executeOnThreadCustomExecutor("")
    }

    /**
     * Appends the reported comment to the article's complaint list, for example "7" plus 9 gives
     * "7,9", then sends the "ComplaintSent" analytics action and refreshes the comments holder
     * with empty ids.
     */
    fun onEventMainThread(event: ReportCommentResult) {
        if (!isFragmentActive())
            return
        val articleId = event.articleId ?: return
        val commentId = event.commentId ?: return
        val currentComplaintedIds = GlobalInjectionsKt.getChatComplainIds(articleId)
        GlobalInjectionsKt.setChatComplainIds(articleId,
            (if (currentComplaintedIds!!.length != 0) "$currentComplaintedIds,"
            else currentComplaintedIds) + commentId)
        val builder = AnalyticsEvent.AnalyticsEventBuilder().
        addParam("Action", "ComplaintSent")
        Analytics.getInstance().sendEvent(
            ReaderApp.getInstance(),
            "Feed",
            builder.build()
        )
        refreshCommentsItem("", "")
    }

    /**
     * Sends a complaint about a comment's author, with the same token handling as CommentComplain.
     */
    fun onEventMainThread(event: CommentUserComplain) {
        if (!isFragmentActive())
            return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val userId = event.userId
        val commentId = event.commentId
        val token = AuthStore.getToken()
        ReportCommentUserTask(token!!, articleIssuer, articleId, commentId, userId).executeOnThreadCustomExecutor("")
    }

    /**
     * Appends the reported user to the global complaint list in the same comma-separated form,
     * then sends analytics and refreshes the holder just as ReportCommentResult does.
     */
    fun onEventMainThread(event: ReportCommentUserResult) {
        if (!isFragmentActive())
            return
        val articleId = event.articleId
        val userId = event.userId
        val currentComplaintedUserIds = GlobalInjectionsKt.getChatComplainUserIds()
        val newComplaintedUserIds =
            (if (currentComplaintedUserIds!!.length > 0) "$currentComplaintedUserIds,"
            else currentComplaintedUserIds) + userId
        GlobalInjectionsKt.setChatComplainUserIds(newComplaintedUserIds)
        val builder = AnalyticsEvent.AnalyticsEventBuilder().
        addParam("Action", "ComplaintSent")
        Analytics.getInstance().sendEvent(
            ReaderApp.getInstance(),
            "Feed",
            builder.build()
        )
        refreshCommentsItem("", "")
    }

    /**
     * Acts only inside BestArticlesActivity. The comment button is visible when commenting is
     * enabled and the expiry, given in seconds, is later than now in milliseconds. Example: an
     * expiry of 1,000,100 s becomes 1,000,100,000 ms, and with now at 1,000,000,000 ms the
     * difference is 100,000, so the button shows. Any null field hides it.
     */
    fun updateCommentButton(article: ArticleFull) {
        if (context is BestArticlesActivity) {
            var res = false
            if (article.isCommentingEnabled != null && article.commentingExpiresAt != null) {
                val curTime = System.currentTimeMillis()
                res = if (article.isCommentingEnabled!!) article.commentingExpiresAt!! * 1000 - curTime > 0
                else false
            }
            (context as BestArticlesActivity).mArticlePanelView?.state?.isCommentVisible = res
            (context as BestArticlesActivity).invalidateMenu()
        }
    }

    /**
     * Applies popular comments only for the article on screen, re-reading the stored article to
     * recompute whether commenting is still open. The list is scanned from the end, and only the
     * last CommentsBodyItem found is handled before returning.
     */
    fun onEventMainThread(event: IncomingPopularCommentsResult) {
        if (event.articleId != mArticleId) return
        val article = (ApiEngineHelper.getInstance().getOneArticle(
            ReaderApp.getInstance(), mArticleIssuer!!, mArticleId!!
        )) ?: return
        var commentsEnabled = false
        if (article.isCommentingEnabled != null && article.commentingExpiresAt != null) {
            val curTime = System.currentTimeMillis()
            commentsEnabled = if (article.isCommentingEnabled!!) {
                article.commentingExpiresAt!! * 1000 - curTime > 0
            }
            else false
        }
        // Once commenting has closed, any saved chat draft for this article is cleared.
        if (mArticleId!!.isNotEmpty() && !commentsEnabled) {
            GlobalContext.get().get<RiaBestPrefs>().cleanChatDraftMessageText(mArticleId)
        }
        // An empty list of comments counts the same as a null one.
        val commentsContent = event.comments != null && event.comments!!.size > 0
        val data = mListAdapter!!.getData()
        for (i in mListAdapter!!.getData()!!.indices.reversed()) {
            if (mListAdapter!!.getData()!![i] is CommentsBodyItem) {
                // With commenting closed and no comments to show, the comments row is removed from
                // the data and the adapter is told the exact position.
                if (!commentsEnabled && !commentsContent) {
                    mListAdapter!!.getData()!!.removeAt(i)
                    mListAdapter!!.setScreenDeepEventListener(ScreenDeepViewListener(mArticleId))
                    mListAdapter!!.notifyItemRemoved(i)
                    return
                }
                // The holder is looked up at the adapter's popular-comment position, not at index
                // i. It exists only while that row is laid out, so an off-screen row is left as it
                // is.
                val viewHolder = articleBestList!!.findViewHolderForAdapterPosition(
                    mListAdapter!!.getPopularCommentPosition())
                if (viewHolder == null || viewHolder !is ArticleCommentsItemHolder) {
                    return
                }
                (viewHolder as ArticleCommentsItemHolder).setData(event.articleId, mArticleTitle!!, commentsEnabled, event.comments)
                return
            }
        }
    }

    /**
     * Progress is shown only while resumed, so a like started elsewhere does not show the spinner
     * here.
     */
    fun onEventMainThread(event: LikeDislikeOperationStartedEvent) {
        if (!isResumed) return
        if (loadingProgressView != null) {
            loadingProgressView!!.show()
        }
    }

    /**
     * The spinner is hidden whether or not this fragment showed it. A toast appears only when the
     * result has a message.
     */
    fun onEventMainThread(event: LikeDislikeOperationFinishedEvent) {
        if (loadingProgressView != null) {
            loadingProgressView!!.hide()
        }
        if (!TextUtils.isEmpty(event.message))
            Toast.makeText(context as AppCompatActivity, event.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * After a successful comment vote, the visible comments holder reloads its comments. When the
     * row is not laid out, nothing happens.
     */
    fun onEventMainThread(event: CommentLikeDislikeFinishedEvent) {
        if (event.isSuccessful) {
            val data = mListAdapter!!.getData()!!
            for (i in data.indices.reversed()) {
                if (data[i] is CommentsBodyItem) {
                    val viewHolder = articleBestList!!.
                    findViewHolderForAdapterPosition(mListAdapter!!.getPopularCommentPosition())
                    if (viewHolder == null || viewHolder !is ArticleCommentsItemHolder) {
                        return
                    }
                    (viewHolder as ArticleCommentsItemHolder).requestComments()
                    return
                }
            }
        }
    }

    fun onEventMainThread(event: BaseStateEvent) {
        // Only the result of this fragment's own splash run passes, whether it comes from the
        // first run or from a panel retry.
        if (mFinishedLoadingHsEvent == null || mFinishedLoadingHsEvent != event) return
        if (loadingProgressView != null) {
            loadingProgressView!!.hide()
        }
        // Only status 2 proceeds to load. Any other status shows a panel whose tap reruns
        // SplashLoadTask.
        if (mFinishedLoadingHsEvent!!.statusCode == 2) {
            loadOnCreate()
        }
        else {
            showReloadHsDialog()
        }
    }

    /**
     * Ends a favorite operation by hiding progress, clearing mIsFavOpsGoOn and showing a toast
     * when the result has a message.
     */
    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        if (loadingProgressView != null) {
            loadingProgressView!!.hide()
        }
        mIsFavOpsGoOn = false
        if (!TextUtils.isEmpty(event.message))
            Toast.makeText(context as AppCompatActivity, event.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Chooses which bottom sheet to show for a tapped top comment. A blocked author takes
     * precedence, then a blocked comment, and otherwise the regular sheet opens. The blocked lists
     * are checked only when a token exists, so without a login the regular sheet always opens.
     */
    fun onEventMainThread(event: FeedHorzBlockTopCommentBottomSheetDialogShow) {
        if (!isFragmentActive())
                return
        val articleIssuer = event.articleIssuer
        val articleId = event.articleId
        val comment = event.comment
        if (articleIssuer == null || articleId == null || comment == null)
                return
        val token = AuthStore.getToken()
        val user = comment.user!!
        val blockedUserIds = GlobalInjectionsKt.getBlockedUserIds()
        if (blockedUserIds.length > 0 && token != null) {
            val ids = blockedUserIds.split(Regex(",")).toTypedArray()
            for (blockedUserId in ids) {
                if (blockedUserId == user.id) {
                    ChatCommentsBottomSheetDialogBlockedUser().
                    show(parentFragmentManager, event.comment!!,
                        event.articleIssuer!!, articleId, "ChatCommentsBottomSheetDialog")
                    return
                }
            }
        }
        val blockedComments = GlobalInjectionsKt.getChatBlockedIds(articleId)
        if (blockedComments.length > 0 && token != null) {
            val ids = blockedComments.split(Regex(",")).toTypedArray()
            for (blocketCommentId in ids) {
                if (blocketCommentId == comment.id) {
                    ChatCommentsBottomSheetDialogBlocked().
                    show(parentFragmentManager, comment, event.articleIssuer!!,
                        articleId, "ChatCommentsBottomSheetDialog")
                    return
                }
            }
        }
        (FeedHorzBlockTopCommentBottomSheetDialog()).
        show(parentFragmentManager, comment, articleIssuer, articleId, "ChatCommentsBottomSheetDialog")
    }

    /**
     * Passes the changed ids to the comments holder when it is on screen. Empty strings mean
     * nothing was unblocked, and the holder decides how to redraw.
     */
    private fun refreshCommentsItem(commentId: String?, userId: String?) {
        val data = mListAdapter!!.getData()!!
        for (i in data.indices.reversed()) {
            if (data[i] is CommentsBodyItem) {
                val viewHolder = articleBestList!!.
                findViewHolderForAdapterPosition(mListAdapter!!.getPopularCommentPosition())
                if (viewHolder == null || viewHolder !is ArticleCommentsItemHolder) {
                    return
                }
                (viewHolder as ArticleCommentsItemHolder).editComments(commentId, userId)
                return
            }
        }
    }

    /**
     * Opens the settings screen on its sign-in page for actions that need a token.
     */
    private fun showLoginScreen() {
        SettingsActivityComposable.start(requireActivity(), SettingsFragmentId.REQUEST_SIGN_IN)
    }

    private fun dismiss() {
    }

    /**
     * Records the article with the flag set to false and requests its page. The callback id is the
     * plain hash of the article id with no time added, matching what the reload panel uses, so a
     * retry result for the same article is also accepted.
     */
    private fun showOneArticle(isInitiated: Boolean) {
        ArticleRecorder.getInstance().save(
            mArticleId!!, mArticleIssuer!!,
            mArticleUrl!!, 0, false, mArticleState
        )
        mCallbackId = mArticleId!!.hashCode().toLong()
        ArticleHelper.getInstance().requestPage(
            mArticleId!!, mArticleIssuer!!,
            mArticleUrl!!, false,
            CallbackEvent(mCallbackId, isInitiated)
        )
    }

    /**
     * Resolved by Koin on first access, which happens through usingViewedArticlesMode in onPause
     * and in the CallbackEvent handler.
     */
    val prefs: RiaCorePrefs by inject()
}
