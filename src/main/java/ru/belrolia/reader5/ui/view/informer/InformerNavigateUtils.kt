/*
 * Routes informer taps to an article screen. openBreaking and openOnline read the breaking or
 * online item from an InformerModel and drop it unless every required field is present. They then
 * log an Informer analytics event and call navigateToArticle, which picks a target by the runtime
 * type of the Context. MainActivity, or a themed wrapper around an ArticlesBottomSheetShower, gets
 * a Bundle from getOpeningArticleBundle, while an ArticleAction gets a LinkedArticleItem.
 */
package ru.belrolia.reader5.ui.view.informer

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ContextThemeWrapper
import com.Analytics
import com.AnalyticsEvent
import com.ArticleAction
import com.ArticlesBottomSheetShower
import com.ServiceLocator
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.activity.MainActivity
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.informer.InformerModel

// Maps a playback speed to the string resource of its option in the speed dialog; unknown speeds fall back to 1x.
fun audioSpeedFloatToStr(speed: Float): Int {
    // Matches exact float values only, so a speed such as 1.3f or 0.75f shows the 1x label.
    return when (speed) {
        1.25f -> R.string.informer_select_speed_dialog_radio_125
        1.5f -> R.string.informer_select_speed_dialog_radio_150
        1.75f -> R.string.informer_select_speed_dialog_radio_175
        2.0f -> R.string.informer_select_speed_dialog_radio_200
        else -> R.string.informer_select_speed_dialog_radio_100
    }
}

/**
 * Checks top-level ArticleShort items and the ArticleShort entries nested in each
 * NewsHorizontalBlockItem for an id equal ignoring case, so "AB1" matches "ab1". The loop never
 * breaks, so with duplicates the last match wins; a null or empty list gives null.
 */
private fun getArticlePresent(id: String, articles: ArrayList<IArticle>?): IArticle? {
    var result: IArticle? = null
    if (!articles.isNullOrEmpty()) {
        for (item in articles) {
            if (item is ArticleShort) {
                val articleId = item.id
                if (id.compareTo(articleId, true) == 0) {
                    result = item
                }
            }
            if (item is NewsHorizontalBlockItem) {
                for (block in item.list) {
                    if (block is ArticleShort) {
                        val articleId = block.id
                        if (id.compareTo(articleId, true) == 0) {
                            result = block
                        }
                    }
                }
            }
        }
    }
    return result
}

/**
 * The first matching Context type wins. Any other Context, such as an application context, makes
 * the call do nothing. Both bottom sheet branches set isArticleLoaded to true before showing the
 * sheet.
 */
fun navigateToArticle(
    context: Context,
    id: String,
    issuer: String,
    title: String,
    url: String,
    published: Int
) {
    if (context is MainActivity) {
        val presentArticle = getArticlePresent(id, null)
        if (presentArticle != null && presentArticle is ArticleShort) {
            val bundle = getOpeningArticleBundle(id, issuer, title, url, published)
            bundle.putBoolean("isArticleLoaded", true)
            context.showBottomSheetArticle(bundle, true)
        } else {
            val bundle = getOpeningArticleBundle(id, issuer, title, url, published)
            bundle.putBoolean("isArticleLoaded", true)
            context.showBottomSheetArticle(bundle, true)
        }
    } else if (context is ArticleAction) {
        val article = LinkedArticleItem(id, issuer, title, url, published)
        context.selected(article)
    } else if (context is ContextThemeWrapper && (context as ContextWrapper).baseContext is ArticlesBottomSheetShower) { // for bottom sheet article
        val bundle = getOpeningArticleBundle(id, issuer, title, url, published)
        bundle.putBoolean("isArticleLoaded", true)
        ((context as ContextWrapper).baseContext as ArticlesBottomSheetShower).showBottomSheetArticle(bundle, true)
    }
}

/**
 * Every value goes in as a String, including the publication number, so 42 becomes "42" and a
 * reader must use getString rather than getInt.
 */
private fun getOpeningArticleBundle(
    id: String,
    issuer: String,
    title: String,
    url: String,
    pubCount: Int
): Bundle {
    val bundle = Bundle()
    bundle.putString("Url", url)
    bundle.putString("Issuer", issuer)
    bundle.putString("Title", title)
    bundle.putString("ArticleId", id)
    bundle.putString("PublishedAt", pubCount.toString())
    return bundle
}

/**
 * Returns without tracking or navigating if the model, its breaking item or publishedAt is null,
 * or if any of issuer, title, url or id is null or blank. Only after these checks does it log
 * BreakingArticleOpen and post the breaking item on the shared bus, before navigation starts.
 */
fun openBreaking(context: Context, informerModel: InformerModel?) {
    val breaking = informerModel?.breaking
    if (breaking != null && breaking.publishedAt != null) {
        if (breaking.issuer.isNullOrBlank()) return
        if (breaking.title.isNullOrBlank()) return
        if (breaking.url.isNullOrBlank()) return
        if (breaking.id.isNullOrBlank()) return
        val mEvent = AnalyticsEvent.AnalyticsEventBuilder()
            .put("Action", "BreakingArticleOpen")
            .build()
        Analytics.getInstance().track(ReaderApp.getInstance2(), "Informer", mEvent)
        ServiceLocator.getBus().post(breaking)
        // The !! operators cannot throw here because the blank checks above already returned on
        // null values.
        navigateToArticle(
            context,
            breaking.id!!,
            breaking.issuer!!,
            breaking.title!!,
            breaking.url!!,
            breaking.publishedAt!!
        )
    }
}

/**
 * Uses the same checks as openBreaking, but logs OnlineArticleOpen and posts nothing on the bus.
 */
fun openOnline(context: Context, informerModel: InformerModel?) {
    val online = informerModel?.online
    if (online != null && online.publishedAt != null) {
        if (online.issuer.isNullOrBlank()) return
        if (online.title.isNullOrBlank()) return
        if (online.url.isNullOrBlank()) return
        if (online.id.isNullOrBlank()) return
        val mEvent = AnalyticsEvent.AnalyticsEventBuilder()
            .put("Action", "OnlineArticleOpen")
            .build()
        Analytics.getInstance().track(ReaderApp.getInstance2(), "Informer", mEvent)
        navigateToArticle(
            context,
            online.id!!,
            online.issuer!!,
            online.title!!,
            online.url!!,
            online.publishedAt!!
        )
    }
}
