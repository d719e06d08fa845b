/*
 * Turns a tapped OneSignal push into a screen launch. The type in the notification's additional
 * data picks the target: article pushes open the splash screen with a breaking-news object, reply
 * or reaction message pushes open the comments screen at one comment, and any other type opens a
 * default start screen. Each branch builds a StartActivityTask through IntentBuilder, and the task
 * is posted to the app's main handler instead of being run inside the callback.
 */
package com

import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import java.util.Locale
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.activity.CommentsActivityBest
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.reader5.data.BreakingWrapper

class NotificationOpenHandler : OneSignal.OSNotificationOpenedHandler
{
    override fun notificationOpened(result: OSNotificationOpenedResult)
    {
        // With no additional data there is nothing to route on, so the tap opens no screen.
        val additionData = result.notification.additionalData ?:
            return

        // optString gives an empty string for a missing key, so absent fields are caught by the
        // isEmpty checks below; type names match ignoring case.
        val type = additionData.optString("type")
        val issuer = additionData.optString("issuer")
        val task : StartActivityTask
        if ("article".equals(type, true))
        {
            val articleId = additionData.optString("id")
            val url = additionData.optString("url")
            val publishedAt = additionData.optString("publishedAt")
            // All four fields are required; if any is empty the tap is dropped before anything is
            // logged.
            if (articleId.isEmpty()) return
            if (url.isEmpty()) return
            if (issuer.isEmpty()) return
            if (publishedAt.isEmpty()) return

            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(),
                "ScreenView",
                AnalyticsEvent.Builder()
                    .putExtra("NotificationOpen", articleId.lowercase(Locale.ROOT))
                    .build())

            val builder = StartActivityTask.IntentBuilder(SplashActivity::class.java)
            val breakingObject = BreakingWrapper.create(articleId, issuer, result.notification.body ?: "", url, publishedAt)

            builder
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // BreakingWrapper.create may return null; the splash screen then still opens, only
            // without the BreakingObject extra.
            if (breakingObject != null)
            {
                builder.putSerializableExtra("BreakingObject", breakingObject)
            }
            task = builder.build()
        }
        else if ("message".equals(type, true))
        {
            val articleId = additionData.optString("article-id")
            val commentId = additionData.optString("id")
            val subType = additionData.optString("subtype")

            if (articleId.isEmpty()) return
            if (issuer.isEmpty()) return
            if (commentId.isEmpty()) return

            val builder = StartActivityTask.IntentBuilder(CommentsActivityBest::class.java)
            builder
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Other subtypes return without a launch; of the two accepted subtypes, only replies
            // are logged.
            if ("chat-message-replay".equals(subType, true)
                || "chat-message-reaction".equals(subType, true))
            {
                builder
                    .putStringExtra("article_id", articleId)
                    .putStringExtra("Issuer", issuer)
                    .putStringExtra("CommentId", commentId)

                if ("chat-message-replay".equals(subType, true))
                {
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(),
                        "PushMessageAnsweredOpen",
                        AnalyticsEvent.Builder().build())
                }

                task = builder.build()
            }
            else
            {
                return
            }
        }
        else
        {
            task = StartActivityTask.IntentBuilder(SplashActivity2::class.java)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build()
        }

        // Every path reaching this line has assigned task; all others returned earlier.
        ReaderApp.getInstance().mainHandler.post(task)
    }
}
