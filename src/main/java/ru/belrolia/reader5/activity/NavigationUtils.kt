/*
 * Launches BestArticlesActivity from a bundle of article fields and records the opening first.
 * Records are sent only when the bundle holds a non-empty ArticleId, which is lowercased with the
 * root locale.
 */
package ru.belrolia.reader5.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Analytics
import com.AnalyticsEvent
import com.ServiceLocator
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.shared.log.klog.KLog
import java.util.Locale

/**
 * A non-empty ArticleId yields three records before the activity starts: the companion's
 * ArticleOpen handling, sendArticleOpened with the lowercased id and Url, and a ScreenView event.
 */
fun runArticleActivity(context: Context, bundle: Bundle, reopenArticle: Boolean = false) {
    KLog.debugLog("runArticleActivity reopen = $reopenArticle")
    NavigationBaseActivity.sendAnalyticsEventArticleOpen(bundle.getString("ArticleId"), false)

    val articleId: String? = bundle.getString("ArticleId");
    if (articleId != null) {
        val trimedArticleId: String = articleId.lowercase(Locale.ROOT)
        if (trimedArticleId.isNotEmpty()) {

            val url: String? = bundle.getString("Url");
            ServiceLocator.getService().sendArticleOpened(trimedArticleId, url)
        }
    }
    sendAnalyticsEventArticleView(bundle)
    val intent = Intent(context, BestArticlesActivity::class.java)
    if (reopenArticle) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    }
    // Every bundle entry becomes an intent extra, including flags such as is_one_article or
    // isArticleLoaded.
    intent.putExtras(bundle);
    context.startActivity(intent)
}

/**
 * Returns without sending when ArticleId is missing or empty. Otherwise it lowercases the id with
 * the root locale, so "AbC1" is sent as "abc1".
 */
fun sendAnalyticsEventArticleView(bundle: Bundle) {
    val articleId: String? = bundle.getString("ArticleId")
    if (articleId == null || articleId.isEmpty()) {
        return
    }
    val trimedArticleId = articleId.lowercase(Locale.ROOT)
    Analytics.getInstance().sendEvent(ReaderApp.getInstance(), "ScreenView",
            AnalyticsEvent.AnalyticsEventBuilder()
                    .addParam("ArticleOpen", trimedArticleId)
                    .build()
    )
}
