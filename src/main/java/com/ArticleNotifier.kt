/*
 * Shows an article push as a notification on the app's default channel. Tapping it opens the
 * splash screen with the article as its "BreakingObject", as the OneSignal open handler does.
 */
package com

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl
import ru.belrolia.firebasemessaging.data.FirebaseIncomingArticle
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.riadata.informer.BreakingWrapper
import ru.ria.ria.R

/**
 * The manager may be null; show() then falls back to the context's NotificationManagerCompat, so a
 * manager is passed in only where one is at hand.
 */
class ArticleNotifier(private val manager: NotificationManagerCompat?) {

    fun show(context: Context, article: FirebaseIncomingArticle) {
        val wrapper = FirebaseMessagingWrapperImpl.INSTANCE
        // The channel is created first, since the notification below is built for
        // DEFAULT_CHANNEL_ID.
        wrapper.createNotificationChannel(context)
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP drops activities
        // above an already running SplashActivity.
        val open = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(FirebaseMessagingWrapperImpl.BREAKING_OBJECT,
                BreakingWrapper.create(article.id, article.issuer, article.title, article.url, article.publishedAt))
        // The article id's hash as request code gives each article its own PendingIntent, so
        // FLAG_UPDATE_CURRENT refreshes extras only for a repeat of the same article.
        val pending = PendingIntent.getActivity(context, article.id.hashCode(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, FirebaseMessagingWrapperImpl.DEFAULT_CHANNEL_ID)
            .setSmallIcon(R.drawable.push_icon1)
            .setContentTitle(article.title)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        val notificationManager = manager ?: NotificationManagerCompat.from(context)
        // With notifications disabled the push is dropped without notice; the same hash as
        // notification id makes a repeat replace the earlier one.
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(article.id.hashCode(), notification)
        }
    }
}
