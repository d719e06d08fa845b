/*
 * Runs a quiz screen and opens the articles linked from it. onCreate builds a BestContentQuiz view
 * from the serialized Quiz and the "url" string in the launching intent, then tints the toolbar
 * icons. When a linked article is tapped, selected() stores the item, stamps a new mCallbackId and
 * asks FeedLoader to load it. The matching CallbackEvent, delivered over EventBus between onStart
 * and onStop, then opens a browser or ArticleActivity, or offers a reload dialog. Leaving through
 * the Up button may flag the best-content fragment for refresh and always posts a
 * RebindPollResult.
 */
package ru.belrolia.reader5.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.IntBox
import com.LinkedArticleItemListener
import com.StartActivityTask
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference
import java.util.Hashtable
import ru.ria.ria.R
import ru.belrolia.reader.activity.ArticleActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.FeedLoader
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader5.fragment.ArticleFragmentBest
import ru.belrolia.reader5.settings.getQuizResult
import ru.belrolia.reader5.ui.quiz.BestContentQuiz
import ru.belrolia.reader5.ui.quiz.QuizActivityAdapter
import ru.belrolia.reader5.ui.utils.setBestToolBarFontColor
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.showBestDlg

class BestQuizActivity : AnimationOverriddenActivityBase(), LinkedArticleItemListener {
    
    /**
     * Assigned in onCreate before any other member reads it; being lateinit, any access before
     * that throws.
     */
    private lateinit var bestContentQuiz: BestContentQuiz
    private var mActionBar: ActionBar? = null
    /**
     * Id of the newest load request; the CallbackEvent handler ignores every event whose eventId
     * differs, so only the latest request from selected() or the reload dialog is acted on.
     */
    var mCallbackId: Long = 0
    /**
     * Holds fragments weakly, so the cache never keeps a fragment alive; once a fragment is
     * collected its entry still exists but yields null.
     */
    var fragmentReferences: Hashtable<Int, WeakReference<Fragment>> = Hashtable()
    /**
     * Item whose load is in flight; set by selected() and replaced when a matching CallbackEvent
     * carries both an article id and an issuer.
     */
    private var mLinkedArticle: LinkedArticleItem? = null
    private var mProgressView: ProgressViewBest? = null
    
    /**
     * Показвание диалога показа не найденной статьи
     */
    private fun showReloadDialog(id: String, issuer: String, url: String) {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        // The confirm action reloads only when id is non-empty. The new callback id is the id's
        // hash plus the current time, e.g. hash 10 at time 1000 gives 1010, so a repeated load of
        // the same article gets a fresh id and older callbacks are ignored.
        showBestDlg(this, R.string.article_not_found, R.string.one_article_question, R.string.yes_text, R.string.settings_social_account_dlg_cancel) {
            if (!TextUtils.isEmpty(id)) {
                val logMess = "try to load article with id:$id"
                mCallbackId = id.hashCode().toLong() + System.currentTimeMillis()
                FeedLoader.getInstance().loadFeed(id, issuer, url, false, CallbackEvent(mCallbackId))
            }
        }
    }
    
    /**
     * Fragment references cache manipulation method
     */
    fun getFragmentRef(index: Int): Fragment? {
        // Returns null both when nothing was cached at index and when the cached fragment has been
        // garbage-collected.
        var ref: WeakReference<Fragment>? = fragmentReferences[index]
        return ref?.get()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, not on recreation after a state save, is the adapter's static
        // state cleared, so a recreated screen keeps it.
        if (savedInstanceState == null) {
            QuizActivityAdapter.mState = null
        }
        val bundle = intent.extras
        // The launching intent must carry extras holding "url" and a Serializable Quiz under
        // "quiz"; missing extras throw here through !!.
        val url = bundle!!.getString("url")
        bestContentQuiz = BestContentQuiz(this, quiz(), url)
        bestContentQuiz.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(bestContentQuiz)
        // The quiz view's layout must contain loadingProgressView and toolbar; the progress view
        // starts hidden.
        mProgressView = findViewById(R.id.loadingProgressView)
        mProgressView!!.setVisibility(View.GONE)
        val iconFontColor =
            ContextCompat.getColor(this, R.color.on_surface_font)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        var overflowIcon = toolbar.getOverflowIcon()
        if (overflowIcon != null) {
            // Wrapping and then mutating lets the tint apply to this drawable alone instead of to
            // a state shared with other uses of the same resource.
            overflowIcon = DrawableCompat.wrap(overflowIcon)
            DrawableCompat.setTint(overflowIcon.mutate(), iconFontColor)
            toolbar.setOverflowIcon(overflowIcon)
            // The toolbar font color is applied only when an overflow icon exists.
            toolbar.setBestToolBarFontColor(iconFontColor)
        }
        mActionBar = this.getSupportActionBar()
        if (mActionBar != null) {
            mActionBar!!.setDisplayHomeAsUpEnabled(true)
            mActionBar!!.setDisplayShowHomeEnabled(true)
            mActionBar!!.setDisplayShowTitleEnabled(true)
        }
        // Read after Up display is enabled, since that setting is what gives the toolbar a
        // navigation icon to tint.
        val upArrow = toolbar.getNavigationIcon()
        if (upArrow != null) {
            var wrapDrawable = DrawableCompat.wrap(upArrow)
            DrawableCompat.setTint(wrapDrawable.mutate(), iconFontColor)
            toolbar.setNavigationIcon(wrapDrawable)
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }
    
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(ignored: SelectedNewsTab) {
        finish()
    }
    
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(favoriteBundle: FavoriteBundle?) {
        if (favoriteBundle != null) {
            val list = favoriteBundle.list
        }
    }
    
    override fun onNavigateUp(): Boolean {
        return super.onNavigateUp()
    }
    
    override fun onNavigateUpFromChild(child: Activity): Boolean {
        return super.onNavigateUpFromChild(child)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // A stored result of 0 or more sets the static refresh flag on
                // ArticleFragmentBest; a negative value leaves the flag unchanged, while
                // RebindPollResult is posted in both cases.
                val res = getQuizResult(quiz().id)
                if (res>=0){
                    ArticleFragmentBest.needToRefresh = true
                }
                RebindPollResult(null).post()
                finish()
                return true
            }
        }
        // Items other than Up fall through unhandled, so the framework's default handling applies.
        return false
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    override fun onResume() {
        super.onResume()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState);
    }
    
    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so events posted while this screen is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }
    
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Fragment references cache manipulation method
     */
    fun putFragmentRefToCache(index: Int, fragment: Fragment) {
        // Replaces any fragment already cached at the same index.
        fragmentReferences[index] = WeakReference<Fragment>(fragment);
    }
    
    fun quiz():Quiz{
        // Reads the intent on every call and throws if the extras or the "quiz" entry are missing
        // or are not a Quiz.
        return intent.extras!!.getSerializable("quiz") as Quiz
    }
    
    /**
     * Открытие связанной статьи
     */
    override fun selected(pData: LinkedArticleItem) {
        val linkedArticleId = "selected id:" + pData.linkedArticleId
        val linkedArticleIssuer = " issuer:" + pData.linkedArticleIssuer

        // All three fields must be non-empty; otherwise the tap is ignored and the previous
        // request stays current.
        if (!TextUtils.isEmpty(pData.linkedArticleId) && !TextUtils.isEmpty(pData.linkedArticleIssuer) && !TextUtils.isEmpty(pData.url)) {
            mLinkedArticle = pData

            // Same time-salted id scheme as the reload dialog, so this request supersedes any
            // earlier one.
            mCallbackId = pData.linkedArticleId.hashCode().toLong() + System.currentTimeMillis()

            FeedLoader.getInstance().loadFeed(
                pData.linkedArticleId,
                pData.linkedArticleIssuer,
                pData.url,
                false,
                CallbackEvent(mCallbackId)
            )
        }
    }
    
    override fun setCallbackId(callbackId: Long) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(favoriteEvent: IntBox) {
    }

    /**
     * Реакция на событие, когда добавление/удаление конкретной статьи из Избранного завершено
     */
    @Suppress("unused")
    fun onEventMainThread(favoriteOperationEvent: FavoriteOperationFinishedEvent) {

        // The toast appears only for a non-empty message, but the menu is always invalidated so it
        // is rebuilt to reflect the new favorite state.
        if (!TextUtils.isEmpty(favoriteOperationEvent.message))
            Toast.makeText(this, favoriteOperationEvent.message, Toast.LENGTH_SHORT).show()

        invalidateOptionsMenu()
    }

    /**
     * Реакция на событие, когда операция лайка/дизлайка завершена
     */
    @Suppress("unused")
    fun onEventMainThread(likeDislikeOperationEvent: LikeDislikeOperationFinishedEvent) {
        if (!TextUtils.isEmpty(likeDislikeOperationEvent.message))
            Toast.makeText(this, likeDislikeOperationEvent.message, Toast.LENGTH_SHORT).show()

    }

    @Suppress("unused")
    fun onEventMainThread(likeDislikeOperationEvent: LikeDislikeOperationStartedEvent) {
        if (!isResumedState())
            return
    }
    
    companion object {
        private val TAG = BestQuizActivity::class.java.simpleName
    }

    /**
     * Обработка результата загрузки связанной статьи
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        val logMess = "CallbackEvent, id:" + pCallbackEvent.eventId + ", errCode:" + pCallbackEvent.errorCode + ", errMess:" + pCallbackEvent.errorDescription

        val logId = "actual Callback id:" + mCallbackId

        // Events from older or foreign requests are dropped here.
        if (pCallbackEvent.eventId == mCallbackId) {
            // An error code of 300 ends handling without any UI.
            if (pCallbackEvent.errorCode == 300) {
                return
            }

            // When the event names both an article and an issuer, mLinkedArticle becomes a new
            // item with issuer, id and the event's url (else the tapped item's), and the checks
            // below read that new item.
            if (!TextUtils.isEmpty(pCallbackEvent.articleId) && !TextUtils.isEmpty(pCallbackEvent.issuer)) {
                val linkedUrl = pCallbackEvent.articleUrl ?: mLinkedArticle?.url
                mLinkedArticle = LinkedArticleItem()
                mLinkedArticle!!.url = linkedUrl
                mLinkedArticle!!.setIssuer(pCallbackEvent.issuer)
                mLinkedArticle!!.setId(pCallbackEvent.articleId)
            }
            
            // Codes 200 and 2 take the browser path, which needs linked id, issuer and url; when
            // startBrowserIntent returns false, the reload dialog is offered instead.
            if (pCallbackEvent.errorCode == 200 || pCallbackEvent.errorCode == 2) {
                if (mLinkedArticle != null) {
                    if (!TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer) && !TextUtils.isEmpty(mLinkedArticle!!.url)) {
                        if (!IntentHelper.startBrowserIntent(this, mLinkedArticle!!.url!!)) {
                            showReloadDialog(mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.url!!)
                        }
                    }
                }
            } else {
                // Any other code with a linked id and issuer tries the feed data already held by
                // ApiEngineHelper.
                if (!TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer)) {
                    // пытаемся взять статью из фидов
                    val article: ArticleFull? = ApiEngineHelper.getInstance().getOneArticleData2(ReaderApp.getInstance2(), mLinkedArticle!!.linkedArticleIssuer, mLinkedArticle!!.linkedArticleId)
                    val publicationInfo = "article for id:" + mLinkedArticle!!.linkedArticleId + " is " + article
                    // The article is accepted only with a non-empty body and non-empty id, url,
                    // issuer and title, which the intent extras below rely on.
                    if (article != null && article.body != null && article.body.isNotEmpty() &&
                        !TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.url) && !TextUtils.isEmpty(article.issuer) && !TextUtils.isEmpty(article.title)) {
                        //запускаем активность
                        val intent = StartActivityTask.IntentBuilder(ArticleActivity::class.java).withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK).withFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP).putStringExtra("ArticleId", article.id).putStringExtra(
                            "Url", article.url).putStringExtra("PublishedAt", "" + article.getPublishedAt()).putStringExtra(
                            "Issuer", article.issuer).putStringExtra("Title", article.title).putBooleanExtra(
                            "isArticleLoaded", true).build()
                        // The intent is posted to the app's main handler rather than started
                        // directly, with NEW_TASK and CLEAR_TOP set and PublishedAt passed as
                        // text.
                        ReaderApp.getInstance2().mainHandler.post(intent)
                    } else {
                        // показываем сообщение и предлагаем повторить загрузку
                        showReloadDialog(mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.url!!)
                    }
                } else {
                    if (mLinkedArticle != null) {
                        if (!TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer)) {
                            showReloadDialog(mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.url!!)
                        }
                    }
                }
            }
        }
    }
}
