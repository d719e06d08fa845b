/*
 * Shows one article as a list of body items and keeps it in step with the user's navigation
 * between articles, tags and feeds. The article comes from the intent extras, from stored data or
 * from a page request sent through ArticleHelper. Results come back as EventBus events delivered
 * on the main thread, and each one is matched against callbackId, tagCallbackId or stateEvent. The
 * current identity (articleId, issuer, articleUrl, sourceType) changes when the user opens a
 * linked article, goes back through the ArticleRecorder history, or gets a callback that carries a
 * new identity. onCreate registers with the bus before sending any request; without a handshake it
 * first runs SplashLoadTask, and its BaseStateEvent result starts loadOnCreate.
 */
package ru.belrolia.reader.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ActivityTracker
import com.Analytics
import com.AnalyticsEvent
import com.ArticleAction
import com.ArticleBodyAdapter
import com.ArticleViewCallback
import com.ArticleHelper
import com.ArticleLoadTask
import com.ArticleRecorder
import ru.belrolia.reader4.holder.article.CommentsBodyHolder
import androidx.core.graphics.drawable.DrawableCompat
import de.greenrobot.event.EventBus
import com.ExitGuard
import com.ExternalLinkOpener
import com.FavoriteTask
import com.FontScaler
import com.HandshakeManager
import com.IncisionDialog
import com.LayoutResources
import com.NativeAdLoaderFactory
import com.ResourceIds2
import com.SplashLoadTask
import com.StyleResourceIds
import com.TagSelectionListener
import com.ToolbarHelper
import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList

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
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.FullArticleEvent
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.ui.view.ProgressView
import ru.belrolia.reader4.ui.view.SmoothLinearLayoutManager
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.riadata.core.utils.StarterActivity

/**
 * The selectTag and selected overrides below are how body items ask this screen to open a tag or a
 * linked article.
 */
class ArticleActivity
    : BaseActivity(), ArticleAction, TagSelectionListener
{
    // Holds the rendered body items; it is themed in refreshTheme and closed in onDestroy.
    private var adapter: ArticleBodyAdapter? = null

    private var toolbarHelper: ToolbarHelper? = null

    private var actionBarSpacer: View? = null

    private var mainList: RecyclerView? = null

    // Created on the first IncisionDataExpandEvent and then reused; onStop dismisses it and drops
    // the reference, so the next event builds a fresh one.
    private var incisionDialog: IncisionDialog? = null

    // Set only from the "fullOneArticle" intent extra; ArticleLoadTask receives it, and back
    // navigation reuses it when its id matches.
    private var article: ArticleFull? = null

    private var toolbar: Toolbar? = null

    private var progressView: ProgressView? = null

    // Read from the intent; loadOnCreate uses it to choose between ArticleLoadTask and a server
    // request, and openFeedFromArticle uses it to decide how to return to a feed.
    private var articleLoaded: Boolean = false

    // articleId, issuer and articleUrl together name the article on screen; most request and
    // history calls force them non-null.
    private var articleId: String? = null

    private var issuer: String? = null

    private var articleUrl: String? = null

    private var title: String? = null

    // Origin code passed to ArticleRecorder and ArticleLoadTask; selected remaps it when a linked
    // article is opened.
    private var sourceType: Int = 0

    // Fixed in onCreate: 80 for the widget path, 120 when the parent source is 60, otherwise 0.
    private var activityCreatedFrom: Int = 0

    // Blocks a second favourite request until FavoriteOperationFinishedEvent resets it.
    private var favoriteInProgress: Boolean = false

    // Id of the latest page request. CallbackEvents with any other id are ignored, so only the
    // newest request updates the screen.
    private var callbackId: Long = 0

    // Same role as callbackId, for tag requests and TagCallbackEvent.
    private var tagCallbackId: Long = 0

    // -1 means the theme setting has not been read yet; refreshTheme reads it lazily.
    private var themeStyle: Int = -1

    // First visible row restored from saved state, or -1 when there is none;
    // scrollToPendingPosition uses it once.
    private var scrollPosition: Int = -1

    // The one instance handed to SplashLoadTask; the BaseStateEvent handler reacts only to an
    // event equal to it.
    private var stateEvent: BaseStateEvent? = null

    // Built once by createArticleCallback and handed to ArticleLoadTask.
    private var articleCallback: ArticleViewCallback? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_article)

        // A missing bundle or key gives -1, meaning no position to restore.
        scrollPosition = savedInstanceState?.getInt("scrolling_position", -1) ?: -1
        progressView = findViewById(ResourceIds2.activity_progress_view)
        // Progress stays hidden unless the handshake is missing or a request is in flight.
        progressView?.setTheme(0)
        progressView?.hideProgress()
        progressView?.visibility = View.GONE

        val mainContainer = findViewById<View>(ResourceIds2.container_main)
        // A theme setting of 0 gives a white background; any other value gives black.
        if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0) {
            mainContainer.setBackgroundColor(Color.WHITE)
        } else {
            mainContainer.setBackgroundColor(Color.BLACK)
        }

        actionBarSpacer = findViewById(ResourceIds2.actionBarSizeTopMargin)
        actionBarSpacer?.visibility = View.GONE
        toolbar = findViewById<Toolbar>(ResourceIds2.toolbar)
        toolbar?.title = ""
        setSupportActionBar(toolbar)

        // ToolbarHelper restores its own state from the same bundle that onSaveInstanceState
        // writes.
        toolbarHelper = ToolbarHelper(this, toolbar!!, savedInstanceState)
        toolbarHelper!!.setup()

        val overflowIcon = toolbar?.overflowIcon
        if (null != overflowIcon) {
            // The drawable is wrapped and mutated before tinting, so the white tint does not
            // spread to other users of the same drawable state.
            val wrappedDrawable = DrawableCompat.wrap(overflowIcon)
            val mutableDrawable = wrappedDrawable.mutate()
            DrawableCompat.setTint(mutableDrawable, Color.WHITE)
            toolbar?.overflowIcon = wrappedDrawable
        }

        articleId = getIntent().getStringExtra("ArticleId")
        issuer = getIntent().getStringExtra("Issuer")
        articleUrl = getIntent().getStringExtra("Url")
        articleLoaded = getIntent().getBooleanExtra("isArticleLoaded", false)
        title = getIntent().getStringExtra("Title")

        // The widget flag is checked first, so a widget intent that also carries parent source 60
        // still gets origin 80.
        if (getIntent().getBooleanExtra("isFromWidget", false)) {
            activityCreatedFrom = 80
            sourceType = 80
            val builder = AnalyticsEvent.AnalyticsEventBuilder()
            if (!TextUtils.isEmpty(articleId)) {
                builder.setId(articleId!!)
            }
            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "WIDGET_OPEN", builder.build())
        } else if (getIntent().getIntExtra("article_parent_source", 0) == 60) {
            activityCreatedFrom = 120
            sourceType = 120
        } else {
            activityCreatedFrom = 0
            sourceType = 0
        }

        // && binds tighter than ||, so the full article is read when the activity comes from the
        // widget with a loaded article, or when the parent source is 60. In those cases the extra
        // must be present, because casting a missing extra to a non-null type throws.
        if (80 == activityCreatedFrom && articleLoaded || getIntent().getIntExtra("article_parent_source", 0) == 60) {
            article = getIntent().getSerializableExtra("fullOneArticle") as ArticleFull
        }

        // Registration happens before any request is sent, so no result event can arrive unheard;
        // the guard stops double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mainList = findViewById<RecyclerView>(ResourceIds2.main_list)
        mainList?.layoutManager = SmoothLinearLayoutManager(this)
        mainList?.setHasFixedSize(true)
        // The adapter exists before any loading starts, because every load path ends in
        // adapter.setData.
        adapter = ArticleBodyAdapter(this)
        mainList?.adapter = adapter
        mainList?.setWillNotDraw(false)

        // With a handshake the article loads at once; otherwise the splash task runs first and its
        // BaseStateEvent decides whether loadOnCreate follows.
        if (HandshakeManager.hasHandshake()) {
            loadOnCreate()
        } else {
            toolbarHelper!!.startLoading()
            progressView?.visibility = View.VISIBLE
            progressView?.showProgress()
            stateEvent = BaseStateEvent()
            SplashLoadTask(stateEvent).executeOnThreadCustomExecutor(SplashLoadTask::class.java.simpleName, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Whether a URL is known is passed on, so the menu can depend on it.
        onCreateOptionsArticleMenu(menu, issuer, articleId, !TextUtils.isEmpty(articleUrl))
        return true
    }

    public override fun onDestroy() {
        "onDestroy():" + this
        // Unregistering stops further event delivery to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (adapter != null) {
            adapter!!.close()
        }
        NativeAdLoaderFactory.release()
        toolbarHelper!!.release()
        super.onDestroy()
    }

    // Posted by the switch-to-white item. Settings are re-read here, so the theme already saved
    // there takes effect.
    fun onEventMainThread(style: DoResetStyle?) {
        themeStyle = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        refreshTheme()
    }

    // The back key is handled in order: ExitGuard first, then an open drawer, then the article
    // history; each handled case consumes the key.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ExitGuard.onBackPressed(this)) {
                return true
            } else if (toolbarHelper!!.isDrawerOpen()) {
                toolbarHelper!!.closeDrawer()
                return true
            } else {
                ArticleRecorder.getInstance().clear()
                val pItem = ArticleRecorder.getInstance().pop()
                // With no history entry left the screen closes. Otherwise the entry's identity and
                // origin become current before it is shown.
                if (pItem == null) {
                    finish()
                } else {
                    articleId = pItem.articleId()
                    issuer = pItem.issuer()
                    articleUrl = pItem.url()
                    sourceType = pItem.sourceType()
                    // Entries that need loading are shown after a 100 ms delay on the main
                    // handler; other entries are fetched again with pIsUpdateState false.
                    if (pItem.isLoadRequired()) {
                        ReaderApp.getInstance().mainHandler.postDelayed({
                            // For origin 80 the intent article is reused only when its id equals
                            // the popped id and its body is non-empty; otherwise a page request is
                            // sent.
                            if (80 == activityCreatedFrom) {
                                // widget articles come with their full body in the intent
                                if (article != null && article!!.id == articleId && article!!.body != null && !article!!.body!!.isEmpty()) {
                                    ArticleRecorder.getInstance().save(articleId!!, issuer!!, articleUrl!!, 0, true, sourceType)
                                    if (!TextUtils.isEmpty(articleId)) {
                                        val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                                        pBuilder.setId(articleId!!)
                                        pBuilder.setType(article!!.type)
                                        pBuilder.setCategory("Article")
                                        Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", pBuilder.build())
                                    }
                                    adapter!!.setData(article!!.body)
                                    adapter!!.releaseResources()
                                    scrollToPendingPosition()
                                } else {
                                    // The entry is recorded as not loaded, and the request id
                                    // comes from the id's hash so the CallbackEvent handler
                                    // accepts the reply.
                                    ArticleRecorder.getInstance().save(articleId!!, issuer!!, articleUrl!!, 0, false, sourceType)
                                    callbackId = articleId.hashCode().toLong()
                                    ArticleHelper.getInstance().requestPage(articleId!!, issuer!!, articleUrl!!, false, CallbackEvent(callbackId, true))
                                }
                            } else {
                                // For other origins the stored copy is rendered if it has a body;
                                // otherwise the reload dialog asks whether to request it.
                                val articleFull = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), issuer!!, articleId!!)
                                "article for id:" + articleId + " is " + articleFull
                                if (articleFull != null && articleFull.body != null && !articleFull.body!!.isEmpty()) {
                                    ArticleRecorder.getInstance().save(articleId!!, issuer!!, articleUrl!!, 0, true, sourceType)
                                    if (!TextUtils.isEmpty(articleId)) {
                                        val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                                        pBuilder.setId(articleId!!)
                                        pBuilder.setType(articleFull.type)
                                        pBuilder.setCategory("Article")
                                        Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", pBuilder.build())
                                    }
                                    postAria(articleFull)
                                    adapter!!.setData(articleFull.body)
                                    adapter!!.releaseResources()
                                    scrollToPendingPosition()
                                    invalidateOptionsMenu()
                                } else {
                                    ArticleRecorder.getInstance().save(articleId!!, issuer!!, articleUrl!!, 0, true, sourceType)
                                    showReloadDialog(articleId!!, issuer!!, articleUrl!!)
                                }
                            }
                        }, 100)
                    } else {
                        loadArticleFromServer(false)
                    }
                }
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Every handled item returns true, even when a required value is missing and nothing
        // happens.
        if (id == ResourceIds2.menu_action_toolbar_share) {
            if (TextUtils.isEmpty(title)) {
                return true
            }

            if (TextUtils.isEmpty(articleUrl)) {
                return true
            }

            // Analytics is logged only when sharing can go ahead, so a refused share leaves no
            // event.
            if (!ExternalLinkOpener.canShareArticle(this, title!!, articleUrl!!)) {
                return true
            }

            if (!TextUtils.isEmpty(articleId)) {
                val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                pBuilder.setId(articleId!!)
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleShare", pBuilder.build())
            }

            return true
        } else if (id == ResourceIds2.menu_action_toolbar_open_browser) {
            if (TextUtils.isEmpty(articleUrl)) {
                return true
            }

            ExternalLinkOpener.openInBrowser(this, articleUrl!!)

            return true
        } else if (id == ResourceIds2.menu_action_toolbar_copy_link_of_article) {
            if (TextUtils.isEmpty(articleUrl)) {
                return true
            }

            FontScaler.copyToClipboard(articleUrl!!, articleUrl!!)

            return true
        } else if (id == ResourceIds2.menu_action_toolbar_typo_error) {

            if (TextUtils.isEmpty(title)) {
                return true
            }

            if (TextUtils.isEmpty(articleUrl)) {
                return true
            }

            if (!ExternalLinkOpener.canReportError(this, title!!, articleUrl!!)) {
                return true
            }

            if (!TextUtils.isEmpty(articleId)) {
                val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                pBuilder.setId(articleId!!)
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleReportError", pBuilder.build())
            }

            return true
        } else if (id == ResourceIds2.menu_action_toolbar_open_comments) {

            // Without both id and issuer the item is passed to the base class instead of being
            // consumed.
            if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(issuer)) {
                return super.onOptionsItemSelected(item)
            }

            // the worker only reads the current issuer
            Thread {
                issuer
            }.start()

            return true
        } else if (id == ResourceIds2.menu_action_toolbar_switch_to_black) {
            // The black theme is applied directly through refreshTheme, while the white one goes
            // through DoResetStyle.
            ApiEngineHelper.getInstance().putIntValue("settings_theme", 1)
            themeStyle = 1
            refreshTheme()
            invalidateOptionsMenu()
            return true
        } else if (id == ResourceIds2.menu_action_toolbar_switch_to_white) {
            // The setting has to be written before DoResetStyle is posted, because that handler
            // reads it back.
            ApiEngineHelper.getInstance().putIntValue("settings_theme", 0)
            themeStyle = 0
            DoResetStyle().post()
            invalidateOptionsMenu()
            return true
        } else if (id == ResourceIds2.menu_action_toolbar_change_font_size) {

            // Font settings open in SettingsActivity, with a flag telling it to show the font
            // section.
            val action = StarterActivity.StarterActivityBuilder(SettingsActivity::class.java).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addBooleanExtra("OPEN_FONTS_SETTINGS", true).build()
            ReaderApp.getInstance().mainHandler.post(action)
            return true
        } else if (id == ResourceIds2.menu_action_toolbar_add_favourite) {
            // The add item passes 1 to FavoriteTask and the remove item passes 2; both show
            // progress until the finished event arrives.
            if (favoriteInProgress) {
                return true
            }
            favoriteInProgress = true
            progressView!!.visibility = View.VISIBLE
            progressView!!.showProgress()
            FavoriteTask(issuer!!, articleId!!, 1).start()
            if (!TextUtils.isEmpty(articleId)) {
                val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                pBuilder.setId(articleId!!)
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleBecomeFavorite", pBuilder.build())
            }
            return true
        } else if (id == ResourceIds2.menu_action_toolbar_remove_favourite) {
            if (favoriteInProgress) {
                return true
            }
            favoriteInProgress = true
            progressView!!.visibility = View.VISIBLE
            progressView!!.showProgress()
            FavoriteTask(issuer!!, articleId!!, 2).start()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        // Pending values and the opened-article record are committed before the screen leaves the
        // foreground.
        ApiEngineHelper.getInstance().commitDutyValues()
        ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance())
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // Reapplies the current themeStyle on every resume; the setting is read again only while
        // themeStyle is -1.
        refreshTheme()
        ActivityTracker.track(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (toolbarHelper != null) {
            toolbarHelper!!.saveState(outState)
        }
        // The cast relies on the layout manager set in onCreate. findFirstVisibleItemPosition
        // gives -1 for an empty list, and that value is not saved.
        val scrolledTo = (mainList?.layoutManager as SmoothLinearLayoutManager).findFirstVisibleItemPosition()
        if (scrolledTo > -1) {
            outState.putInt("scrolling_position", scrolledTo)
        }
    }

    public override fun onStop() {
        super.onStop()
        if (incisionDialog != null) {
            incisionDialog!!.dismiss()
            incisionDialog = null
        }
    }

    override fun selectTag(tagItem: TagItem) {
        "selectTag :" + tagItem
        // Adding the current time keeps ids apart for repeated taps on the same tag; for example,
        // hash 5 at time 1000 gives 1005.
        tagCallbackId = tagItem.hashCode() + System.currentTimeMillis()
        progressView?.visibility = View.VISIBLE
        progressView?.showProgress()
        ArticleHelper.getInstance().requestTag(TagCallbackEvent(tagCallbackId, tagItem))
    }

    override fun selected(pData: LinkedArticleItem) {
        val id = pData.linkedArticleId
        val issuer = pData.linkedArticleIssuer
        "selected id:" + id + " issuer:" + issuer

        // The link is ignored unless id, issuer and URL are all present, so the current identity
        // stays unchanged.
        if (TextUtils.isEmpty(pData.linkedArticleId) || TextUtils.isEmpty(pData.linkedArticleIssuer) || TextUtils.isEmpty(pData.url)) {
            return
        }
        articleId = pData.linkedArticleId
        this@ArticleActivity.issuer = pData.linkedArticleIssuer
        articleUrl = pData.url

        // Time is added for the same reason as in selectTag: reopening one linked article still
        // yields a fresh request id.
        callbackId = pData.linkedArticleId.hashCode() + System.currentTimeMillis()
        // a linked article keeps the origin of the article it was opened from
        sourceType = when (sourceType) {
            // Each pair maps both of its values to the second one, so a chain of links keeps one
            // value: 20 becomes 30, and 30 stays 30. Any value not listed, including 0, becomes 0.
            60, 70 -> 70
            20, 30 -> 30
            40, 50 -> 50
            120, 130 -> 130
            80, 90 -> 90
            100, 110 -> 110
            else -> 0
        }
        progressView!!.visibility = View.VISIBLE
        progressView!!.showProgress()
        ArticleHelper.getInstance().requestPage(articleId!!, this@ArticleActivity.issuer!!, articleUrl!!, false, CallbackEvent(callbackId, true))
    }

    fun onEventMainThread(event: IncomingPopularCommentsResult) {
        // Results for other articles are ignored.
        if (event.articleId == articleId) {
            var allow = event.isCommentingOpen
            // A toolbar request only opens the comments screen or shows a centred toast saying
            // commenting is closed; it never touches the list.
            if (event.isFromToolbar) {
                if (!allow) {
                    val toast = Toast.makeText(this, resources.getString(R.string.comments_closed_text), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else {
                    val action = StarterActivity.StarterActivityBuilder(CommentsActivity::class.java).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addStringExtra("ArticleId", articleId).addStringExtra("Issuer", issuer).build()
                    ReaderApp.getInstance().mainHandler.post(action)
                    Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", AnalyticsEvent.AnalyticsEventBuilder().setId(articleId!!).setCategory("Comments").build())
                }
                return
            }
            // The list is updated if commenting is open or at least one comment came back.
            allow = allow || (event.comments != null && event.comments!!.size > 0)
            val list = adapter!!.items
            // The scan runs from the end and stops at the last CommentsBodyItem whether or not it
            // is updated. Only a holder that is currently laid out gets the comments, because
            // findViewHolderForAdapterPosition returns null otherwise.
            for (p in list.size - 1 downTo 0) {
                if (list[p] is CommentsBodyItem) {
                    if (allow) {
                        val viewHolder = mainList!!.findViewHolderForAdapterPosition(p)
                        // The exact class is compared, so holders of subclasses are skipped.
                        if (viewHolder != null && viewHolder.javaClass == CommentsBodyHolder::class.java) {
                            (viewHolder as CommentsBodyHolder).showComments(event.articleId, event.isCommentingOpen, event.comments)
                        }
                    }
                    break
                }
            }
        }
    }

    fun onEventMainThread(fullArticleEvent: FullArticleEvent) {
        // No request id is checked here: any event carrying a body replaces the content and takes
        // its id as the current one.
        if (fullArticleEvent.article != null && fullArticleEvent.article!!.body != null) {
            articleId = fullArticleEvent.article!!.id
            if (!TextUtils.isEmpty(articleId)) {
                val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                pBuilder.setId(articleId!!)
                pBuilder.setType(fullArticleEvent.article!!.type)
                pBuilder.setCategory("Article")
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", pBuilder.build())
            }
            if (!TextUtils.isEmpty(articleId)) {
                ApiEngineHelper.getInstance().setArticleAsOpened(baseContext, articleId!!)
            }
            adapter!!.setData(fullArticleEvent.article!!.body)
            adapter!!.releaseResources()
            scrollToPendingPosition()
        }
    }

    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        // Hides progress and clears the in-progress flag before the menu is rebuilt, so the
        // favourite items can be used again.
        progressView!!.hideProgress()
        progressView!!.visibility = View.GONE
        favoriteInProgress = false
        if (!TextUtils.isEmpty(event.message)) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
        invalidateOptionsMenu()
    }

    fun onEventMainThread(event: LikeDislikeOperationFinishedEvent) {
        progressView!!.hideProgress()
        progressView!!.visibility = View.GONE
        if (!TextUtils.isEmpty(event.message)) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun onEventMainThread(event: LikeDislikeOperationStartedEvent?) {
        // Progress is shown only while resumed; the finished event hides it either way.
        if (isResumedState) {
            progressView!!.visibility = View.VISIBLE
            progressView!!.showProgress()
        }
    }

    fun onEventMainThread(event: BaseStateEvent) {
        // Only the event made for this activity's splash task counts. Status 2 restores the
        // toolbar and starts loading; any other status shows a retry dialog.
        if (stateEvent != null && stateEvent == event) {
            progressView!!.hideProgress()
            progressView!!.visibility = View.GONE
            if (stateEvent!!.statusCode == 2) {
                toolbarHelper!!.showContent()
                toolbarHelper!!.resetMenu()
                loadOnCreate()
            } else {
                showLoadErrorDialog()
            }
        }
    }

    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        val id = pCallbackEvent.eventId
        val errorCode = pCallbackEvent.errorCode
        val errorDescription = pCallbackEvent.errorDescription
        "CallbackEvent, id:" + id + ", errCode:" + errorCode + ", errMess:" + errorDescription
        "actual Callback id:" + callbackId
        // Replies to older or other requests are dropped without hiding progress.
        if (pCallbackEvent.eventId == callbackId) {
            progressView!!.hideProgress()
            progressView!!.visibility = View.GONE

            // Code 300 ends handling once progress is hidden.
            if (pCallbackEvent.errorCode == 300) {
                return
            }

            // The identity is taken from the reply only when all three parts are present, so
            // partial replies keep the current article.
            if (!TextUtils.isEmpty(pCallbackEvent.articleId) && !TextUtils.isEmpty(pCallbackEvent.issuer) && !TextUtils.isEmpty(pCallbackEvent.articleUrl)) {
                articleId = pCallbackEvent.articleId
                this@ArticleActivity.issuer = pCallbackEvent.issuer
                articleUrl = pCallbackEvent.articleUrl
            }
            // Codes other than 200 and 2 take the failure path. For example, code 0 tries the
            // stored copy; another failure code with isUseSnack true shows a snackbar, and with it
            // false shows the reload dialog.
            if (pCallbackEvent.errorCode != 200 && pCallbackEvent.errorCode != 2) {
                if (pCallbackEvent.errorCode == 0 && !TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(issuer)) {
                    // the request gave no usable article, so fall back to the stored copy
                    val article = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), issuer!!, articleId!!)
                    "article for id:" + articleId + " is " + article
                    // The stored copy is used only with a non-empty body; it is recorded as
                    // loaded, rendered, and the method returns before the dialog.
                    if (article != null && article.body != null && !article.body!!.isEmpty()) {
                        ArticleRecorder.getInstance().save(articleId!!, issuer!!, articleUrl!!, 0, true, sourceType)
                        if (!TextUtils.isEmpty(articleId)) {
                            val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                            pBuilder.setType(article.type)
                            pBuilder.setId(articleId!!)
                            pBuilder.setCategory("Article")
                            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", pBuilder.build())
                        }
                        if (!TextUtils.isEmpty(article.id)) {
                            ApiEngineHelper.getInstance().setArticleAsOpened(baseContext, article.id)
                        }
                        postAria(article)
                        adapter!!.setData(article.body)
                        adapter!!.releaseResources()
                        scrollToPendingPosition()
                        invalidateOptionsMenu()
                        if (!TextUtils.isEmpty(articleId)) {
                            ApiEngineHelper.getInstance().setArticleAsOpened(baseContext, articleId!!)
                        }
                        return
                    }

                    // No usable stored copy, so the user is asked whether to request the article
                    // again.
                    showReloadDialog(articleId!!, issuer!!, articleUrl!!)
                } else if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(issuer)) {
                    if (pCallbackEvent.isUseSnack()) {
                        showFailSnackbar(articleId, issuer, articleUrl)
                    } else {
                        showReloadDialog(articleId!!, issuer!!, articleUrl!!)
                    }
                }
            } else if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(issuer) && !TextUtils.isEmpty(articleUrl)) {
                // For codes 200 and 2 the URL is opened in a browser; if that cannot be done, the
                // reload dialog is shown.
                if (!ExternalLinkOpener.openInBrowser(this, articleUrl!!)) {
                    showReloadDialog(articleId!!, issuer!!, articleUrl!!)
                }
            }
        }
    }

    fun onEventMainThread(e: IncisionDataExpandEvent?) {

        // Ignored unless resumed, so no dialog is shown over a stopped screen.
        if (!isResumedState) return
        if (incisionDialog == null) {
            incisionDialog = IncisionDialog(this, StyleResourceIds.IncisionBottomSheetDialogTheme)
        }
        // The new data is bound first; then the dialog toggles, dismissing when visible and
        // showing when hidden.
        incisionDialog!!.bindEvent(e)
        if (incisionDialog!!.isShowing) {
            incisionDialog!!.dismiss()
        } else {
            incisionDialog!!.show()
        }

    }

    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        val id = pTagCallbackEvent.eventId
        val errorCode = pTagCallbackEvent.errorCode
        val errorDescription = pTagCallbackEvent.errorDescription
        "CallbackEvent, id:" + id + ", errCode:" + errorCode + ", errMess:" + errorDescription
        "current TagCallback id:" + tagCallbackId
        if (pTagCallbackEvent.eventId == tagCallbackId) {
            progressView!!.hideProgress()
            progressView!!.visibility = View.GONE

            // TagActivity opens only for codes other than 200, 2 and 300; that path requires
            // tagFeed to be non-null.
            if (pTagCallbackEvent.errorCode != 200 && pTagCallbackEvent.errorCode != 2 && pTagCallbackEvent.errorCode != 300) {
                val builder = StarterActivity.StarterActivityBuilder(TagActivity::class.java).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addSerializableExtra("tagItem", pTagCallbackEvent.tagItem)
                builder.addSerializableExtra("tagFeed", pTagCallbackEvent.tagFeed!!)

                ReaderApp.getInstance().mainHandler.post(builder.build())
            }
        }
    }

    // The dialog theme follows the setting: 1 gives the dark alert style, anything else the light
    // one. Yes sends a request again and No closes the screen.
    fun showReloadDialog(pIdLoading: String, pIssuerLoading: String, pUrlLoading: String) {
        val theme: Int
        val userCurrentThemeId = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val resources = resources
        if (userCurrentThemeId == 1) {
            theme = StyleResourceIds.Base_AlertDialog_AppCompat
        } else {
            theme = StyleResourceIds.Base_Theme_AppCompat_Light
        }
        AlertDialog.Builder(
                ContextThemeWrapper(this, theme))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(resources.getString(R.string.article_not_found))
                .setMessage(resources.getString(R.string.one_article_question))
                .setPositiveButton(resources.getString(R.string.yes_text), { dialog, which ->
                    if (!TextUtils.isEmpty(pIdLoading)) {
                        "try to load article with id:" + pIdLoading
                        // Hashing the id means a retry for the same article always yields the same
                        // id, so a late reply to an earlier identical request is accepted too.
                        callbackId = pIdLoading.hashCode().toLong()
                        ArticleHelper.getInstance().requestPage(pIdLoading, pIssuerLoading, pUrlLoading, false, CallbackEvent(callbackId))
                    }
                })
                .setNegativeButton(resources.getString(R.string.no_text), { dialog, which ->
                    finish()
                }).show()
    }

    // A restored position is used once and then reset to -1, so later loads start at the top. The
    // runnable runs at once on the calling thread.
    private fun scrollToPendingPosition() {
        Runnable {
            if (scrollPosition != -1) {
                mainList?.scrollToPosition(scrollPosition)
                scrollPosition = -1
            } else {
                mainList?.scrollToPosition(0)
            }
        }.run()
    }

    fun openFeedFromArticle(pFeedId: String) {
        // A preloaded article opened from an origin other than 80, 120 or 130 returns to the
        // existing feed by posting SelectedNewsTab after 100 ms; otherwise SplashActivity is
        // started with the feed id.
        if (articleLoaded && activityCreatedFrom != 80 && activityCreatedFrom != 120 && activityCreatedFrom != 130) {
            SelectedNewsTab(pFeedId).postDelayed(100)
            finish()
        } else {
            val action = StarterActivity.StarterActivityBuilder(SplashActivity::class.java).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).addStringExtra("feed_id", pFeedId).build()
            ReaderApp.getInstance().mainHandler.post(action)
            finish()
        }
    }

    private fun refreshTheme() {
        // The setting is read only while themeStyle is unset; menu actions and DoResetStyle set it
        // before calling here.
        if (themeStyle == -1) {
            themeStyle = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        }
        if (adapter != null) {
            adapter!!.applyTheme(themeStyle)
            // A full data change rebinds every row so all of them pick up the new theme.
            adapter!!.notifyDataSetChanged()
        }
        if (toolbarHelper != null) {
            toolbarHelper!!.updateTheme(themeStyle)
        }
        afterStyleUpdate()
    }

    private fun loadArticleFromServer(pIsUpdateState: Boolean) {
        // The history entry is recorded as not loaded before the request is sent.
        ArticleRecorder.getInstance().save(articleId!!, issuer!!, articleUrl!!, 0, false, sourceType)
        "try to load article with id:" + articleId
        // Kotlin's hashCode on a nullable value gives 0 for null, but the next line forces
        // articleId non-null anyway.
        callbackId = articleId.hashCode().toLong()
        ArticleHelper.getInstance().requestPage(articleId!!, issuer!!, articleUrl!!, false, CallbackEvent(callbackId, pIsUpdateState))
    }

    private fun showLoadErrorDialog() {
        val theme: Int
        val userCurrentThemeId = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val resources = resources
        if (userCurrentThemeId == 1) {
            theme = StyleResourceIds.Base_AlertDialog_AppCompat
        } else {
            theme = StyleResourceIds.Base_Theme_AppCompat_Light
        }
        // Uses the same theme choice as showReloadDialog, but Yes reruns the splash task instead
        // of requesting the page.
        AlertDialog.Builder(
                ContextThemeWrapper(this, theme))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(resources.getString(R.string.article_not_found))
                .setMessage(resources.getString(R.string.one_article_question))
                .setPositiveButton(resources.getString(R.string.yes_text), { dialog, which ->
                    progressView!!.visibility = View.VISIBLE
                    progressView!!.showProgress()
                    // The existing stateEvent is reused, so the BaseStateEvent handler still
                    // recognises the retry's result.
                    if (stateEvent == null) {
                        stateEvent = BaseStateEvent()
                    }
                    SplashLoadTask(stateEvent).executeOnThreadCustomExecutor(SplashLoadTask::class.java.simpleName, null)
                })
                .setNegativeButton(resources.getString(R.string.no_text), { dialog, which ->
                    finish()
                }).show()
    }

    private fun showFailSnackbar(pIdLoading: String?, pIssuerLoading: String?, pUrlLoading: String?) {
        val message = R.string.fail_loading_article_snackbar_message
        // The retry action forces all three values non-null when tapped and requests with a
        // hash-based id.
        Snackbar.make(mainList!!, message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.try_again, View.OnClickListener {
                    "try to load article with id:" + pIdLoading
                    callbackId = pIdLoading.hashCode().toLong()
                    ArticleHelper.getInstance().requestPage(pIdLoading!!, pIssuerLoading!!, pUrlLoading!!, false, CallbackEvent(callbackId, true))
                }).show()
    }

    private fun afterStyleUpdate() {
    }

    private fun createArticleCallback() {
        // Built only once; later calls keep the existing callback.
        if (articleCallback != null) return

        // ArticleLoadTask reports through this object: it reads the origin, delivers body items,
        // registers its request id and asks for the reload dialog.
        articleCallback = object : ArticleViewCallback {
            override fun onGetActivityCreatedFrom(): Int {
                return activityCreatedFrom
            }

            override fun onUpdateMenu(articleFull: ArticleFull?) {

            }

            override fun onSetAdapterData(pDataList: ArrayList<IBodyItem>, articleType: String) {
                if (!TextUtils.isEmpty(articleId)) {
                    val pBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    pBuilder.setId(articleId!!)
                    pBuilder.setCategory("Article")
                    Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", pBuilder.build())
                }
                // The article type is set before the data, so the items are bound knowing their
                // type.
                adapter!!.setArticleType(articleType)
                adapter!!.setData(pDataList)
                adapter!!.releaseResources()
                scrollToPendingPosition()
            }

            override fun onSetCallbackId(pId: Long) {
                // Registering the task's id lets the CallbackEvent handler accept that task's
                // reply.
                callbackId = pId
            }

            override fun onShowReloadDialog(pIdLoading: String, pIssuerLoading: String, pUrlLoading: String) {
                showReloadDialog(pIdLoading, pIssuerLoading, pUrlLoading)
            }

        }
    }

    // Runs from onCreate when a handshake exists, or after a successful splash load. Without both
    // id and issuer nothing is loaded.
    fun loadOnCreate() {
        if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(issuer)) {
            if (articleLoaded) {
                createArticleCallback()
                // The preloaded article goes through ArticleLoadTask after a 200 ms delay on the
                // main handler; otherwise a server request is sent with update state set.
                val task = ArticleLoadTask(article, articleId!!, issuer!!, articleUrl!!, sourceType, articleCallback)
                ReaderApp.getInstance().mainHandler.postDelayed(task, 200)
            } else {
                loadArticleFromServer(true)
            }
        }
    }

    companion object {

        val TAG = ArticleActivity::class.java.simpleName
    }
}
