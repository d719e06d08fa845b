/*
 * Filters incoming OneSignal pushes and restyles the ones it accepts before they are shown.
 * remoteNotificationReceived checks the global and chat notification settings, then validates the
 * payload's additionalData by its type field; only article, chat-message-reply and
 * account-has-been-unban pass. It then hands OneSignal a mutable copy whose extender calls
 * configureNotification. That method sets the title, priority, colour and icon, and, outside a
 * quiet window, sound and vibration, using ApiEngineHelper settings.
 */
package ru.belrolia.reader4.service

import android.content.Context
import android.media.RingtoneManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.RelapInfoProvider
import com.DateFormatter
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import java.util.Calendar
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.riadata.settings.di.modules.corePrefs

class OneSignalPushService : OneSignal.OSRemoteNotificationReceivedHandler {
    override fun remoteNotificationReceived(context: Context?, event: OSNotificationReceivedEvent?) {
        if (context == null) {
            return
        }
        if (event == null) {
            return
        }

        // A disabled setting, missing payload or unknown type returns before event.complete, so
        // such a notification is never passed on from here.
        if (!corePrefs().isPushNotificationsEnabled()) return

        if (!ApiEngineHelper.getInstance().getBooleanValue("settings_notification_chat", true) &&
            "chat-message-reply".equals(event.notification.additionalData?.optString("type"), ignoreCase = true)
        ) return

        val notification = event.notification
        val additionalData = notification.additionalData ?: return
        // optString yields an empty string for absent keys, so the TextUtils.isEmpty checks below
        // catch missing fields as well as blank ones.
        val type = additionalData.optString("type")
        if ("article".equals(type, ignoreCase = true)) {
            val articleId = additionalData.optString("id")
            val articleUrl = additionalData.optString("url")
            val articleIssuer = additionalData.optString("issuer")
            val articlePublishedAt = additionalData.optString("publishedAt")
            if (TextUtils.isEmpty(articleId) ||
                TextUtils.isEmpty(articleUrl) ||
                TextUtils.isEmpty(articleIssuer) ||
                TextUtils.isEmpty(articlePublishedAt)
            ) {
                return
            }
        } else if ("chat-message-reply".equals(type, ignoreCase = true)) {
            val roomId = additionalData.optString("room-id")
            val authorReplyId = additionalData.optString("issuer-id")
            val messageId = additionalData.optString("message-id")
            if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(messageId) || TextUtils.isEmpty(authorReplyId)) {
                return
            }
        } else if ("account-has-been-unban".equals(type, ignoreCase = true)) {
            // no additional data required
        } else {
            return
        }

        // Falls back to the app name when the push has no title.
        val notificationTitle = if (!TextUtils.isEmpty(notification.title)) {
            notification.title
        } else {
            context.resources.getString(R.string.app_name)
        }

        val modifiedNotification = notification.mutableCopy()
        // The extender works on the NotificationCompat.Builder, so the title and context are
        // captured here for configureNotification.
        modifiedNotification.setExtender { notificationBuilder ->
            return@setExtender configureNotification(notificationTitle, context, notificationBuilder)
        }
        event.complete(modifiedNotification)
        // RelapInfoProvider is initialized only after a notification has been accepted and
        // completed.
        if (!RelapInfoProvider.isInitialized()) {
            RelapInfoProvider.initialize()
        }
    }

    companion object {
        fun configureNotification(
            notificationTitle: String,
            context: Context,
            notificationBuilder: NotificationCompat.Builder
        ): NotificationCompat.Builder {
            // Mutates and returns the same builder it receives.
            notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
            notificationBuilder.setContentTitle(notificationTitle)

            val now = Calendar.getInstance()
            val rightNow = DateFormatter.minutesOfDay(now)
            val timeStart = DateFormatter.minutesOfDay(
                DateFormatter.getCalendarAtHour(
                    ApiEngineHelper.getInstance()
                        .getLongValue("settings_notification_silent_start", 0),
                    22
                )
            )
            val timeEnd = DateFormatter.minutesOfDay(
                DateFormatter.getCalendarAtHour(
                    ApiEngineHelper.getInstance()
                        .getLongValue("settings_notification_silent_stop", 0),
                    8
                )
            )

            // For a window crossing midnight, sound and vibration are allowed only when rightNow lies
            // strictly between timeEnd and timeStart. With timeStart 1320 and timeEnd 480, a rightNow of 720 is not silent,
            // while 1380 or 300 is silent, and a value equal to either bound also counts as
            // silent.
            val shouldBeSilent = if (timeStart >= timeEnd) {
                !(timeStart > rightNow && timeEnd < rightNow)
            } else {
                rightNow in timeStart..timeEnd
            }

            // Inside the silent window sound is off whatever settings_notification_sound holds.
            val plays = if (!shouldBeSilent) {
                ApiEngineHelper.getInstance()
                    .getBooleanValue("settings_notification_sound", true)
            } else {
                false
            }
            if (plays) {
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            } else {
                notificationBuilder.setSound(null)
            }

            val should_vibro = if (!shouldBeSilent) {
                ApiEngineHelper.getInstance()
                    .getBooleanValue("settings_notification_vibr", true)
            } else {
                false
            }
            if (should_vibro) {
                notificationBuilder.setVibrate(longArrayOf(0, 100, 200, 300, 400))
            } else {
                // A pattern holding only a zero delay produces no vibration.
                notificationBuilder.setVibrate(longArrayOf(0))
            }

            notificationBuilder.color = ContextCompat.getColor(
                context,
                R.color.bg_first_item_white_scheme
            )
            notificationBuilder.setSmallIcon(R.drawable.push_icon1)
            // The light colour depends only on settings_notification_led, not on the
            // silent-window check.
            if (ApiEngineHelper.getInstance()
                    .getBooleanValue("settings_notification_led", true)
            ) {
                notificationBuilder.setLights(
                    ContextCompat.getColor(
                        context,
                        R.color.accent_color_w_theme
                    ), 500, 500
                )
            }

            return notificationBuilder
        }
    }
}
