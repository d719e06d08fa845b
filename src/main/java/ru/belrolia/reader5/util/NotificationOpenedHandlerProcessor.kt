/*
 * Turns the extra data of an opened push notification into an activity launch posted to the app's
 * mainHandler. The "type" field picks the route. "article" opens the splash screen with a
 * breaking-news object. Either chat type opens the comments screen for a room, issuer and message.
 * Any other type just opens the splash screen. The article and chat routes return without
 * launching when a required field is missing, and every launch uses NEW_TASK and CLEAR_TOP.
 */
package ru.belrolia.reader5.util

import android.content.Intent
import com.Analytics
import com.AnalyticsEvent
import java.io.Serializable
import java.util.Locale
import org.json.JSONObject
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.activity.CommentsActivityBest
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.riadata.core.utils.StarterActivity
import ru.belrolia.riadata.informer.BreakingWrapper

internal class NotificationOpenedHandlerProcessor {

    fun notificationOpened(additionalData: JSONObject, title: String?, message: String?) {
        // optString gives an empty string for a missing key, so a notification without a type
        // falls to the last branch.
        val command = additionalData.optString("type")
        var starter: StarterActivity?

        if (command.equals("article", ignoreCase = true)) {
            val issuer = additionalData.optString("issuer")
            val id = additionalData.optString("id")
            val url = additionalData.optString("url")
            val publishedAt = additionalData.optString("publishedAt")

            // A missing or empty field drops the notification silently, before any analytics event
            // is sent.
            if (id.isEmpty()) return
            if (url.isEmpty()) return
            if (issuer.isEmpty()) return
            if (publishedAt.isEmpty()) return

            // The id is lowercased with the root locale before tracking.
            Analytics.getInstance().sendEvent(ReaderApp.getInstance2(),
                    "ScreenView",
                    AnalyticsEvent.Builder().put("NotificationOpen", id.lowercase(Locale.ROOT)).build())

            val builder = StarterActivity
                    .StarterActivityBuilder(SplashActivity::class.java)
            // A null message becomes empty text. The extra is attached only when create returns
            // non-null, so the splash screen may receive no BreakingObject.
            val bw: Serializable? = BreakingWrapper.create(id, issuer, message ?: "", url,
                    publishedAt)
            builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            bw?.let {
                builder.addSerializableExtra(
                        "BreakingObject",
                        bw)
            }
            starter = builder.build()
        } else
            if (command.equals(
                            "chat-message-reply",
                            ignoreCase = true) ||
                    command.equals(
                            "chat-message-reaction",
                            ignoreCase = true)
            ) {

                val issuerId = additionalData.optString("issuer-id")
                val roomId = additionalData.optString("room-id")
                val messageId = additionalData.optString("message-id")

                if (roomId.isEmpty()) return
                if (issuerId.isEmpty()) return
                if (messageId.isEmpty()) return

                val builder = StarterActivity.StarterActivityBuilder(CommentsActivityBest::class.java)
                builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // The room id goes under the ArticleId key and the message id under CommentId.
                builder.addStringExtra("ArticleId", roomId)
                builder.addStringExtra("Issuer", issuerId)
                builder.addStringExtra("CommentId", messageId)

                // Only replies are tracked. Reactions open the same screen without an analytics
                // event.
                if (command.equals("chat-message-reply", ignoreCase = true)) {
                    Analytics.getInstance().sendEvent(ReaderApp.getInstance2(),
                            "PushMessageAnsweredOpen",
                            AnalyticsEvent.Builder().build())

                }

                starter = builder.build()
            } else {
                // Anything else opens the app through its splash screen.
                starter = StarterActivity
                        .StarterActivityBuilder(SplashActivity::class.java)
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build()
            }

        // Each branch that reaches this line has assigned starter, so the !! holds. The launch is
        // posted to the handler rather than run inline.
        ReaderApp.getInstance2().mainHandler.post(starter!!)
    }
}
