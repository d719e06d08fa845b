/*
 * The home-screen widget's loading state per widget id and its requests to the app's
 * RequestDataReceiver: the feed list, a feed's articles, opening an article. The app answers to
 * RiaCollectionWidget with SHARED_INTENT_REQUEST_TYPE FEEDS or ARTICLES and the widget id as the
 * request id.
 */
package com

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import ru.belrolia.widget.R

object WidgetState {
    val feedLoading = HashMap<Int, Boolean>()
    val articleLoading = HashMap<Int, Boolean>()

    fun startLoading(widgetId: Int) {
        articleLoading[widgetId] = true
    }

    fun isLoading(widgetId: Int): Boolean =
        feedLoading[widgetId] == true || articleLoading[widgetId] == true

    /** Asks the app for the articles of feedId; they come back to RiaCollectionWidget. */
    fun loadFeed(context: Context, feedId: String, widgetId: Int) {
        articleLoading[widgetId] = true
        val intent = request(context, R.string.shared_broadcast_request_article_action, widgetId)
        intent.putExtra("SHARED_INTENT_REQUEST_FEED_ID", feedId)
        context.sendBroadcast(intent)
    }

    /** Drops the widget's loading state and asks the app for the feed list again. */
    fun clearWidgetData(context: Context, widgetId: Int) {
        articleLoading.remove(widgetId)
        feedLoading[widgetId] = true
        context.sendBroadcast(request(context, R.string.shared_broadcast_request_feed_action, widgetId))
    }

    fun clearAll(context: Context) {
        feedLoading.clear()
        articleLoading.clear()
    }

    /** Opens the article in the app: its launch screen hands the widget extras on to the article screen. */
    fun openArticle(context: Context, articleId: String, issuer: String, title: String, url: String) {
        val intent = Intent()
        intent.component = ComponentName(WidgetConstants.getAppPackageName(), WidgetConstants.getLaunchActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("isFromWidget", true)
        intent.putExtra("ArticleId", articleId)
        intent.putExtra("Issuer", issuer)
        intent.putExtra("Title", title)
        intent.putExtra("Url", url)
        context.startActivity(intent)
    }

    private fun request(context: Context, actionId: Int, widgetId: Int): Intent {
        val intent = Intent(context.getString(actionId))
        intent.component = ComponentName(WidgetConstants.getAppPackageName(), WidgetConstants.REQUEST_DATA_RECEIVER_CLASS)
        intent.putExtra("SHARED_INTENT_REQUEST_ID", widgetId.toString())
        intent.putExtra("SHARED_INTENT_ANSWER_PACKAGE", context.packageName)
        intent.putExtra("SHARED_INTENT_ANSWER_FULL_CLASS_NAME", WidgetConstants.WIDGET_PROVIDER_CLASS)
        return intent
    }
}
