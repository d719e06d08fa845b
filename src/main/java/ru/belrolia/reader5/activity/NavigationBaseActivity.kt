/*
 * Base activity that turns article links and tag picks into requests to ArticleHelper, then reacts
 * to the EventBus replies on the main thread. selected, selectTag and the reload dialog each store
 * a fresh callback id before they request. The matching onEventMainThread handler drops any reply
 * whose id differs from the stored one, so only the newest request is acted on. A page reply opens
 * the browser, opens the locally stored article through runArticleActivity, or offers a reload
 * dialog. A tag reply starts BestTagActivity. The handlers receive events only while the activity
 * is registered with EventBus, for example through registerEventBus.
 */
package ru.belrolia.reader5.activity

import android.app.Activity
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import com.Analytics
import com.AnalyticsEvent
import de.greenrobot.event.EventBus
import com.AriaSyncThread
import com.ArticleAction
import com.ArticleHelper
import com.ArticleNavigator
import com.DialogUtils
import com.ServiceLocator
import com.TagSelectionListener
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.reader4.event.feed.OpenArticles
import ru.belrolia.reader5.ui.activity.AnimationOverriddenActivityBase
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.TagItemExtention
import ru.belrolia.riadata.core.utils.StarterActivity
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import ru.belrolia.shared.log.klog.KLog
import java.util.Locale

abstract class NavigationBaseActivity : AnimationOverriddenActivityBase(), ArticleAction, TagSelectionListener,
    ArticleNavigator {

    override fun darkModeFollowSystem(): Boolean {
        return false
    }

    /**
     * Id of the latest page request. onEventMainThread(CallbackEvent) ignores every event carrying
     * another id. It is set by selected, by the reload dialog's callback and by setCallbackId.
     */
    private var mCallbackId: Long = 0
    /**
     * Id of the latest tag request, set only by selectTag. onEventMainThread(TagCallbackEvent)
     * compares incoming events against it.
     */
    private var mTagCallbackId: Long = 0
    private var mIsAdShown = false
    private var mIsNeedToRefreshWhenOnResume = false
    /**
     * Article whose page reply is awaited. selected sets it, and the callback handler replaces it
     * when a reply names another id or issuer. Nothing clears it after handling, so a later reply
     * may fall back to it.
     */
    private var mLinkedArticle: LinkedArticleItem? = null

    private fun sendAnalyticsEventArticleView(bundle: Bundle) {
        val articleId: String? = bundle.getString("ArticleId")
        if (articleId == null || articleId.isEmpty()) {
            return
        }
        val trimedArticleId = articleId.lowercase(Locale.ROOT)
        Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView",
                AnalyticsEvent.AnalyticsEventBuilder()
                        .addParam("ArticleOpen", trimedArticleId)
                        .build()
        )
        if (GlobalInjectionsKt.usingViewedArticlesMode()) {
            ApiEngineHelper.getInstance().setArticleAsOpened(baseContext, trimedArticleId)
        }
        OpenArticles(articleId).post()
    }

    private fun sendAnalyticsEventTagOpen(pTitle: String?) {
    }

    private fun sendDorraRaEventEK4(bundle: Bundle) {
        val eventId: String? = bundle.getString("ArticleId")
        if (eventId != null && eventId.isNotEmpty()) {
            val trimedArticleId = eventId.lowercase(Locale.ROOT)
            val url: String? = bundle.getString("Url")
            ServiceLocator.getService().sendArticleOpened(trimedArticleId, url)
        }
    }

    /**
     * With an empty id, the dialog's callback does nothing. Otherwise it re-requests the same page
     * under a new callback id, so a late reply to the earlier request fails the id check and is
     * dropped.
     */
    private fun showReloadDialog(pArticleId: String, pIssuer: String, pUrl: String) {
        val activity = this
        DialogUtils.showArticleNotFoundDialog(this,
                {
                    if (!TextUtils.isEmpty(pArticleId)) {
                        KLog.warn(TAG, "try to load article with id:$pArticleId")
                        // Int hashCode plus Long millis gives a Long. For example, "abc" hashes to
                        // 96354, and adding the current time gives different ids for repeated
                        // requests of one article made at different milliseconds.
                        activity.mCallbackId = pArticleId.hashCode() + System.currentTimeMillis()
                        ArticleHelper.getInstance().requestPage(pArticleId, pIssuer, pUrl, false,
                                CallbackEvent(activity.mCallbackId))
                    }
                })
    }

    /**
     * Acts only on the reply to the latest selectTag. Codes 200, 2 and 300 end handling without
     * opening anything. Any other code opens BestTagActivity with the tag item and its feed.
     */
    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        val eventId = pTagCallbackEvent.eventId
        val errorCode: Int = pTagCallbackEvent.errorCode
        val errorDescription: String? = pTagCallbackEvent.errorDescription
        KLog.verbose(TAG, "CallbackEvent, id:$eventId, errCode:$errorCode, errMess:$errorDescription")
        KLog.verbose(TAG, "current TagCallback id:$mTagCallbackId")
        if (pTagCallbackEvent.eventId != mTagCallbackId) {
            return
        }
        if (pTagCallbackEvent.errorCode == 200 || pTagCallbackEvent.errorCode == 2
                || pTagCallbackEvent.errorCode == 300
        ) {
            return
        }
        sendAnalyticsEventTagOpen(pTagCallbackEvent.tagItem.title)

        // The starter carries the tag and feed as serializable extras. Posting it to the app's
        // main handler runs it later on the main thread rather than inside this event callback.
        val activity = StarterActivity.StarterActivityBuilder(BestTagActivity::class.java)
                .addContext(this)
                .addSerializableExtra("tagItem", pTagCallbackEvent.tagItem)
                .addSerializableExtra("tagFeed", pTagCallbackEvent.tagFeed!!)
                .build()

        ReaderApp.getInstance().mainHandler.post(activity)

    }

    /**
     * In viewed-articles mode, the ids recorded through setArticleAsOpened are committed before
     * the activity pauses.
     */
    override fun onPause() {
        if (GlobalInjectionsKt.usingViewedArticlesMode()) {
            ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance())
        }

        super.onPause()
    }

    /**
     * Register event bus only if there is no such activity.
     */
    fun registerEventBus(pActivity: Activity?) {
        try {
            // The isRegistered check turns a repeat call for the same activity into a no-op. Any
            // exception thrown by register is printed and not rethrown.
            if (pActivity != null && !EventBus.getDefault().isRegistered(pActivity)) {
                EventBus.getDefault().register(pActivity)
            }
        } catch (pE: Exception) {
            pE.printStackTrace()
        }
    }

    /**
     * unregister event bus only if there is exist such activity.
     */
    fun safeUnregisterEventBus(activity: Activity?) {
        // Unregistering is skipped when the activity is not registered. An exception from
        // unregister is printed and not rethrown.
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            try {
                EventBus.getDefault().unregister(activity)
            } catch (pE: Exception) {
                pE.printStackTrace()
            }
        }
    }

    /**
     * The id is stored before the request is made, so replies to earlier tag selections fail the
     * check in the tag handler. If the tag yields an aria model, an AriaSyncThread for it is
     * started alongside the request and is not awaited.
     */
    override fun selectTag(tagItem: TagItem) {
        KLog.verbose(TAG, "selectTag :$tagItem")
        mTagCallbackId = tagItem.hashCode() + System.currentTimeMillis()
        val ariaModel = TagItemExtention.getAriaModel(tagItem)
        if (ariaModel != null) {
            val sync = AriaSyncThread(ariaModel)
            sync.start()
        }
        ArticleHelper.getInstance()
                .requestTag(TagCallbackEvent(mTagCallbackId, tagItem))
    }

    /**
     * link to any article
     * @param pData
     */
    override fun selected(pData: LinkedArticleItem) {
        val id = pData.linkedArticleId
        val issuer = pData.linkedArticleIssuer
        KLog.debug(TAG, "selected id:$id issuer:$issuer")

        if (TextUtils.isEmpty(pData.linkedArticleId) || TextUtils.isEmpty(pData.linkedArticleIssuer) ||
                TextUtils.isEmpty(pData.url)
        ) {
            return
        }
        mLinkedArticle = pData

        mCallbackId = pData.linkedArticleId!!.hashCode() + System.currentTimeMillis()
        ArticleHelper.getInstance().requestPage(
                pData.linkedArticleId!!, pData.linkedArticleIssuer!!, pData.url!!,
                false, CallbackEvent(mCallbackId)
        )
    }

    fun sendAnalyticsEventSearchQuery() {
    }

    /**
     * Lets a caller set the id the page handler expects, so that a request made elsewhere with
     * that id is handled here.
     */
    open fun setCallbackId(mCallbackId: Long) {
        this.mCallbackId = mCallbackId
    }

    /**
     * Adds the web-article flag to the caller's own bundle before launching, so the caller's
     * bundle keeps the flag afterwards.
     */
    override fun showBottomSheetWebViewArticle(bundle: Bundle, reOpen: Boolean) {
        bundle.putBoolean("is_web_article", true);
        runArticleActivity(this, bundle, reOpen)
    }

    /**
     * Adds the one-article flag to the caller's bundle. The callback handler uses this path with
     * reOpen true.
     */
    override fun showBottomSheetArticle(bundle: Bundle, reOpen: Boolean) {
        bundle.putBoolean("is_one_article", true);
        runArticleActivity(this, bundle, reOpen)
    }

    /**
     * If either the article or the feed is null, BestArticlesActivity still starts, but with an
     * empty bundle. With no ArticleId, runArticleActivity then sends no events and no opened
     * record.
     */
    override fun showBottomSheetArticles(
        pArticleShort: ArticleShort?,
        pFeed: Feed?,
        articlePlacement: ArticleShort.ArticlePlacement,
        reopenArticle: Boolean
    ) {
        val best = Bundle()
        if (pArticleShort != null && pFeed != null) {
            best.putInt("article_parent_source", 0)
            best.putSerializable("feed", pFeed)
            best.putString("ArticleId", pArticleShort.getId())
            best.putString("Url", pArticleShort.getUrl())
            best.putString("PublishedAt", pArticleShort.getPublishedAt().toString())
            best.putString("Issuer", pArticleShort.getIssuer())
            best.putString("Title", pArticleShort.title)
            best.putString("Placement", articlePlacement.toString())
        }
        runArticleActivity(this, best, reopenArticle)
    }

    /**
     * Steps run in this order: id match, stop on 300, refresh mLinkedArticle from the reply, try
     * the browser for 200 or 2, look the article up locally for other codes, and finally fall back
     * to the reload dialog. For example, a reply with code 2 for a stored item with a url opens
     * the browser, and a reload dialog follows only if that fails.
     */
    open fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        val eventId = pCallbackEvent.eventId
        val errorCode: Int = pCallbackEvent.errorCode
        val errorDescription: String? = pCallbackEvent.errorDescription
        KLog.verbose(TAG, "CallbackEvent, id:$eventId, errCode:$errorCode, errMess:$errorDescription")
        KLog.verbose(TAG, "actual Callback id:$mCallbackId")
        if (pCallbackEvent.eventId != mCallbackId)  // its not our
            return
        if (pCallbackEvent.errorCode == 300) {
            return
        }
        // When the reply names an article other than the stored one, mLinkedArticle is replaced
        // with a fresh item holding issuer, id and the reply's url.
        if (!TextUtils.isEmpty(pCallbackEvent.articleId) && !TextUtils.isEmpty(pCallbackEvent.issuer) &&
                (mLinkedArticle == null || mLinkedArticle!!.linkedArticleId != pCallbackEvent.articleId ||
                        mLinkedArticle!!.linkedArticleIssuer != pCallbackEvent.issuer)) {
            mLinkedArticle = LinkedArticleItem()
            mLinkedArticle!!.url = pCallbackEvent.articleUrl
            mLinkedArticle!!.setIssuer(pCallbackEvent.issuer)
            mLinkedArticle!!.setId(pCallbackEvent.articleId)
        }
        if (pCallbackEvent.errorCode == 200 || pCallbackEvent.errorCode == 2) {
            if (mLinkedArticle != null && !TextUtils.isEmpty(
                        mLinkedArticle!!.linkedArticleId
                    ) && !TextUtils.isEmpty(
                        mLinkedArticle!!.url
                    ) && !TextUtils.isEmpty(
                        mLinkedArticle!!.linkedArticleIssuer
                    )
            ) {
                // A false result from startBrowserIntent leads to the reload dialog. When any of
                // the three fields is empty, this branch returns with nothing shown.
                if (!IntentHelper.startBrowserIntent(this, mLinkedArticle!!.url!!)) {
                    showReloadDialog(
                            mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!,
                            mLinkedArticle!!.url!!
                    )
                }
            }
            return
        }
        if (mLinkedArticle != null && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) &&
                !TextUtils.isEmpty(
                        mLinkedArticle!!.linkedArticleIssuer
                )) {
            // The lookup uses the stored issuer and id and runs on the main thread.
            val article: ArticleFull? = ApiEngineHelper.getInstance().getOneArticle(
                    ReaderApp.getInstance(), mLinkedArticle!!.linkedArticleIssuer!!,
                    mLinkedArticle!!.linkedArticleId!!
            )
            KLog.verbose(TAG, "article for id:" + mLinkedArticle!!.linkedArticleId + " is " + article)
            if (article != null && article.body != null) {
                val list: List<*> = article.body!!
                // The article opens only if its body is non-empty and its id, url, issuer and
                // title are all set. Otherwise control falls through to the reload dialog.
                if (!list.isEmpty() && !TextUtils.isEmpty(article.id) &&
                        !TextUtils.isEmpty(article.url) && !TextUtils.isEmpty(article.issuer) &&
                        !TextUtils.isEmpty(article.title)
                ) {
                    val best = Bundle()
                    best.putString("ArticleId", article.id)
                    best.putString("Url", article.url)
                    best.putString("PublishedAt", article.publishedAt.toString())
                    best.putString("Issuer", article.issuer)
                    best.putString("Title", article.title)
                    // Marks the bundle as describing an article that is already loaded. It is
                    // passed with reOpen true, so the launch adds the clear-top and reorder flags.
                    best.putBoolean("isArticleLoaded", true)

                    showBottomSheetArticle(best, true)
                    return
                }
            }
        }
        // if didn't load than show reload dialog
        if (mLinkedArticle != null && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) &&
                !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer) &&
                !TextUtils.isEmpty(mLinkedArticle!!.url)
        ) {
            // The url is asserted non-null here; id, issuer and url were all checked above.
            showReloadDialog(
                    mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!,
                    mLinkedArticle!!.url!!
            )
        }
    }

    /**
     * Assets are served from this activity's own resources object.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    companion object {
        /**
         * The value is fixed to the base class's simple name, so subclasses log under the same
         * tag.
         */
        val TAG: String = NavigationBaseActivity::class.java.simpleName

        /**
         * sending article read statistic
         */
        fun sendAnalyticsEventArticleOpen(articleId: String?, isFromFlurryBg: Boolean = false) {
            // Background Flurry calls send nothing; otherwise the id is lowercased with the
            // root locale for the event, the opened-article record and the OpenArticles post.
            if (!isFromFlurryBg && articleId != null && articleId.isNotEmpty()) {
                KLog.debug(TAG, "ArticleOpen :$articleId")

                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleOpen",
                        AnalyticsEvent.AnalyticsEventBuilder()
                                .addParam("ArticleID", articleId.lowercase(Locale.ROOT))
                                .build()
                )
                if (GlobalInjectionsKt.usingViewedArticlesMode()) {
                    ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), articleId.lowercase(Locale.ROOT))
                }
                OpenArticles(articleId.lowercase(Locale.ROOT)).post()
            }
        }
    }
}
