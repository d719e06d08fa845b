/*
 * Shows a quiz full screen and lets the user open articles linked from it. onCreate builds a
 * QuizView from the "quiz" extra, read again through the quiz getter, and the "url" extra, then
 * tints the toolbar icons. Choosing a linked article in selected() stores it in linkedArticle and
 * requests the page under a fresh callbackEventId. Only the CallbackEvent carrying that id is
 * handled: it opens the link in a browser, starts ArticleActivity from a stored copy, or offers a
 * reload that repeats the request through loadArticle. Events reach the activity only between
 * onStart and onStop.
 */
package ru.belrolia.radioSp21.obsolete.quiz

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
import com.ArticleAction
import com.ArticleHelper
import com.IntBox
import com.ContextCompatHelper
import com.DialogUtils
import de.greenrobot.event.EventBus
import androidx.core.graphics.drawable.DrawableCompat
import ru.belrolia.radioSp21.views.ProgressViewBest
import ru.belrolia.radioSp21.views.setToolbarTextColor
import ru.belrolia.reader.R
import ru.belrolia.reader.activity.ArticleActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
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
import ru.belrolia.reader5.activity.AnimationOverriddenActivityBase
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.riadata.core.utils.StarterActivity
import ru.belrolia.riadata.settings.di.modules.getQuizResult
import java.util.Hashtable

class BestQuizActivity : AnimationOverriddenActivityBase(), ArticleAction {

    private var linkedArticle: LinkedArticleItem? = null
    lateinit var bestContentQuiz: QuizView

    var currentActionBar: ActionBar? = null
    var cacheTable: Hashtable<Any, Any> = Hashtable()

    lateinit var loadingProgress: ProgressViewBest
    private var callbackEventId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Only a fresh launch clears the shared QuizBlock.state; on recreation it is left as it
        // was, so the quiz keeps its progress.
        if (savedInstanceState == null) QuizBlock.state = null

        // The activity must be started with extras; "url" may be absent, and then a null leadIn
        // reaches QuizView.
        val extras = intent.extras!!
        val url = extras.getString("url")

        bestContentQuiz = QuizView(this, quiz = quiz, leadIn = url).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        this.setContentView(bestContentQuiz)

        // The progress view is looked up inside the QuizView's layout and starts hidden.
        loadingProgress = findViewById(R.id.loadingProgressView)
        loadingProgress.visibility = View.GONE

        val iconColor = ContextCompatHelper.getColor(this, R.color.label_on_tint_primary)

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // mutate() gives this toolbar its own drawable state, so the tint does not carry over to
        // other users of the same icon.
        if (toolbar.overflowIcon != null) {
            val drawable = DrawableCompat.wrap(toolbar.overflowIcon!!)
            DrawableCompat.setTint(drawable.mutate(), iconColor)
            toolbar.overflowIcon = drawable
            toolbar.setToolbarTextColor(iconColor)
        }

        currentActionBar = supportActionBar
        if (currentActionBar != null) {
            currentActionBar!!.setDisplayHomeAsUpEnabled(true)
            currentActionBar!!.setDisplayShowHomeEnabled(true)
            currentActionBar!!.setHomeButtonEnabled(true)
        }
        if (toolbar.navigationIcon != null) {
            val drawable = DrawableCompat.wrap(toolbar.navigationIcon!!)
            DrawableCompat.setTint(drawable.mutate(), iconColor)
            toolbar.navigationIcon = drawable
        }


    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Closes the quiz whenever a news tab is selected; onEvent runs on the thread that posted the
     * event.
     */
    fun onEvent(event: SelectedNewsTab) {
        finish()
    }

    fun onEventMainThread(aBundle: IntBox) {
    }

    override fun onNavigateUp(): Boolean {
        return super.onNavigateUp()
    }

    override fun onNavigateUpFromChild(child: Activity): Boolean {
        return super.onNavigateUpFromChild(child)
    }

    /**
     * Up/home leaves the quiz, and every other menu item returns false, unhandled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (android.R.id.home == id) {
            // A result of zero or more for this quiz's id marks the article fragment for a refresh
            // before leaving.
            if (quiz!!.id.getQuizResult() >= 0)
                ArticleFragmentBest.setNeedToRefresh(true)
            RebindPollResult(null).post()
            finish()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so no event handler runs while the
        // activity is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Remembers the chosen link and asks ArticleHelper for its page; the reply comes back later as
     * a CallbackEvent.
     */
    override fun selected(pData: LinkedArticleItem) {
        val id = pData.linkedArticleId
        val issuer = pData.linkedArticleIssuer
        "selected id:$id issuer:$issuer"
        // A link missing any of id, issuer or url is ignored and no request is made.
        if (!TextUtils.isEmpty(pData.linkedArticleId)
            && !TextUtils.isEmpty(pData.linkedArticleIssuer) && !TextUtils.isEmpty(pData.url)
        ) {
            this.linkedArticle = pData
            // The Int hash is widened and added to the clock, e.g. hash 5 at 1000 ms gives 1005,
            // so the reply to an earlier request no longer matches.
            callbackEventId = pData.linkedArticleId!!.hashCode() + System.currentTimeMillis()
            ArticleHelper.getInstance().requestPage(
                pData.linkedArticleId!!, pData.linkedArticleIssuer!!,
                pData.url!!, false, CallbackEvent(callbackEventId)
            )
        }
    }

    /**
     * Deserialized from the intent on every access; the intent must hold a Quiz under "quiz",
     * since a missing one makes the cast throw.
     */
    val quiz: Quiz
        get() {
            val extras = intent.extras!!
            return extras.getSerializable("quiz") as Quiz
        }

    fun onEventMainThread(pBundle: FavoriteBundle?) {
        if (pBundle != null) pBundle.list
    }

    /**
     * Shows the operation's message if it has one, then rebuilds the options menu.
     */
    fun onEventMainThread(pEvent: FavoriteOperationFinishedEvent) {
        if (!TextUtils.isEmpty(pEvent.message))
            Toast.makeText(this, pEvent.message, Toast.LENGTH_SHORT).show()

        invalidateOptionsMenu()
    }

    fun onEventMainThread(pEvent: LikeDislikeOperationFinishedEvent) {
        if (!TextUtils.isEmpty(pEvent.message))
            Toast.makeText(this, pEvent.message, Toast.LENGTH_SHORT).show()
    }

    fun onEventMainThread(pEvent: LikeDislikeOperationStartedEvent) {
        isResumedState()
    }

    /**
     * Handles the reply to the latest page request, on the main thread.
     */
    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        "CallbackEvent, id:${pCallbackEvent.eventId}, errCode:${pCallbackEvent.errorCode}, errMess:${pCallbackEvent.errorDescription}"
        "actual Callback id:$callbackEventId"
        // Replies to older or foreign requests are dropped here.
        if (pCallbackEvent.eventId != callbackEventId) return
        // code 300 is ignored
        if (pCallbackEvent.errorCode != 300) {
            // When the reply names an article, it replaces the link chosen in selected(), so later
            // steps use the reply's id, issuer and url.
            if (!TextUtils.isEmpty(pCallbackEvent.articleId) && !TextUtils.isEmpty(pCallbackEvent.issuer)) {
                linkedArticle = LinkedArticleItem()
                linkedArticle!!.setIssuer(pCallbackEvent.issuer)
                linkedArticle!!.setId(pCallbackEvent.articleId)
                linkedArticle!!.url = pCallbackEvent.articleUrl
            }
            // Codes 200 and 2 take the branch that opens the article's link; every other code is
            // treated as a failure and falls back to a stored copy or the reload prompt.
            if (pCallbackEvent.errorCode != 200 && pCallbackEvent.errorCode != 2) {
                if (!TextUtils.isEmpty(linkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(
                        linkedArticle!!.linkedArticleIssuer
                    )
                ) {
                    // Asks ApiEngineHelper for the article by issuer and id to open it directly.
                    val article = ApiEngineHelper.getInstance()
                        .getOneArticle(
                            ReaderApp.getInstance(), linkedArticle!!.linkedArticleIssuer!!,
                            linkedArticle!!.linkedArticleId!!
                        )
                    "article for id:" + linkedArticle!!.linkedArticleId + " is " + article
                    // The article is opened only when its body is non-empty and id, url, issuer
                    // and title are all set; otherwise the reload prompt appears.
                    if (article != null && article.body != null && !article.body!!.isEmpty() &&
                        !TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.url) &&
                        !TextUtils.isEmpty(article.issuer) && !TextUtils.isEmpty(article.title)
                    ) {
                        // Opens ArticleActivity in a new task, clearing activities above it, with
                        // "isArticleLoaded" set to true.
                        val starter: StarterActivity =
                            StarterActivity.StarterActivityBuilder(ArticleActivity::class.java)
                                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addStringExtra("ArticleId", article.id)
                                .addStringExtra("Url", article.url)
                                .addStringExtra(
                                    "PublishedAt",
                                    article.publishedAt.toString()
                                )
                                .addStringExtra("Issuer", article.issuer)
                                .addStringExtra("Title", article.title)
                                .addBooleanExtra("isArticleLoaded", true).build()
                        // The starter is posted to the app's main handler and runs there.
                        ReaderApp.getInstance().mainHandler.post(starter)
                    } else {
                        showReloadDialog(
                            linkedArticle!!.linkedArticleId!!,
                            linkedArticle!!.linkedArticleIssuer!!,
                            linkedArticle!!.url!!
                        )
                    }
                } else if (linkedArticle != null && !TextUtils.isEmpty(
                        linkedArticle!!.linkedArticleId
                    ) && !TextUtils.isEmpty(linkedArticle!!.linkedArticleIssuer)
                ) {
                    showReloadDialog(
                        linkedArticle!!.linkedArticleId!!,
                        linkedArticle!!.linkedArticleIssuer!!, linkedArticle!!.url!!
                    )
                }
            } else if (linkedArticle != null && !TextUtils.isEmpty(
                    linkedArticle!!.linkedArticleId
                ) && !TextUtils.isEmpty(linkedArticle!!.linkedArticleIssuer) &&
                !TextUtils.isEmpty(linkedArticle!!.url)
            ) {
                // When no browser opens the article's link, the user is offered a reload.
                if (!IntentHelper.startBrowserIntent(this, linkedArticle!!.url!!)) {
                    // The same reload prompt is the fallback when no browser takes the link.
                    showReloadDialog(
                        linkedArticle!!.linkedArticleId!!,
                        linkedArticle!!.linkedArticleIssuer!!, linkedArticle!!.url!!
                    )
                }
            }
        }
    }


    /**
     * Asks whether to try again; confirming calls loadArticle with the same id, issuer and url,
     * and its reply comes back through onEventMainThread(CallbackEvent) again.
     */
    private fun showReloadDialog(id: String, issuer: String, url: String) {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        DialogUtils.showSimpleConfirm(this
           , R.string.article_not_found, R.string.one_article_question,
            R.string.yes_text, R.string.cancel
        ) { loadArticle(id, this, issuer, url) }

    }

    companion object {
        const val MAX_RETRY_COUNT = 8
        private val TAG = BestQuizActivity::class.java.simpleName

        /**
         * Repeats a page request for the given activity; an empty id does nothing.
         */
        fun loadArticle(id: String, instance: BestQuizActivity, issuer: String, url: String) {
            if (!TextUtils.isEmpty(id)) {
                "try to load article with id:$id"
                // The new id is stored before the request, so the reply matches it and earlier
                // replies are dropped.
                instance.callbackEventId = id.hashCode() + System.currentTimeMillis()
                ArticleHelper.getInstance().requestPage(
                    id, issuer,
                    url, false, CallbackEvent(instance.callbackEventId)
                )
            }
        }
    }
}
