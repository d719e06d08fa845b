/*
 * Shows a top-anchored Snackbar announcing the first broadcasting entry of the current online held
 * by the informer repository, once for each newer publish time. The init block starts the informer
 * timer and subscribes to the repository state in the given scope. Each emission is filtered by
 * the enabled flag, the excluded id and the stored timestamp; after a one-second delay a bar is
 * built whose click opens the linked article and whose action opens a close dialog. snackBarView
 * and closeDialog track what is on screen so close and disable can dismiss it, and analytics
 * events are sent on show and on open.
 */
package ru.belrolia.reader5.ui.informer

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.Analytics
import com.AnalyticsEvent
import com.ArticleAction
import com.ColorResources
import com.ContextCompatHelper
import com.ErrorLogger
import com.DependencyGraph
import com.InformerRepository
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.InformerStorage
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.dialog.DialogCloseOnline
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.riadata.informer.Online
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs

class SnackBarInformer(
    scope: CoroutineScope,
    private val anchorView: View
) {
    /**
     * Kotlin runs the property initializers and the init block, including the flow subscription,
     * before this body, so isEnabled is true until this assignment.
     */
    constructor(scope: CoroutineScope, anchorView: View, isEnabled: Boolean) :
        this(scope, anchorView) {
        this.isEnabled = isEnabled
    }

    private var snackBarView: Snackbar? = null
    /**
     * Starts at 0, and a null publishedAt is read as 0, so a broadcast without a publish time
     * never passes the strictly-greater check below.
     */
    private var lastBroadcastPublishedAt: Int = 0
    private var closeDialog: AlertDialog? = null
    /**
     * Passed to Snackbar.make as a custom duration, so the bar hides itself after five seconds.
     */
    private val durationMsSnackBar = 5000
    private val delayMsBeforeStart = 1000L
    private var isEnabled = true
    private var excludedId = ""

    companion object {
        /**
         * Shared by every instance of the class; the open click sends the OnlineOpen event only
         * while this is false.
         */
        private var isShownOnlineOpen = false
    }

    init {
        val context = anchorView.context
        // Colors and the action label are resolved once from the anchor's context and reused for
        // every bar this instance shows.
        val labelPrimary: Int = ContextCompatHelper.getColor(context, ColorResources.label_primary)
        val tintPrimary: Int = ContextCompatHelper.getColor(context, ColorResources.tint_primary)
        val bgSecondary: Int = ContextCompatHelper.getColor(context, ColorResources.bg_secondary)
        val textCloseOnline: String =
            ContextCompatHelper.getString(context, R.string.close_informer_action_text)

        // Only logged: bars are still shown for such a context, but without the click that opens
        // the linked article.
        if (context !is ArticleAction) {
            ErrorLogger.log(IllegalArgumentException("Unknown context, expected ILinkedArticleAction"))
        }

        // The informer data is polled while an informer is attached (InformerStorage keeps one
        // poll), and its online lands in the repository watched here.
        InformerStorage.instance.startTimer()
        // The map lambda is run for its side effects, and return@map drops an emission; launchIn
        // keeps collecting for as long as the scope lives.
        DependencyGraph.get().get<InformerRepository>().getState().map { mediaState ->
            mediaState.online?.let { online: Online ->
                // Запустить показ, только если snackbar включен
                if (!isEnabled || excludedId == online.id) {
                    return@map
                }

                // Если по каким-то причинам нет трансляций, ничего не делаем
                if (online.broadcasting.isNullOrEmpty()) {
                    return@map
                }

                // Null whenever a required field of the online is missing, which only removes the
                // click-to-open; the bar itself is still shown.
                val linkedArticle: LinkedArticleItem? = getLinkedArticle(online)
                // Only the first broadcasting entry is announced; the elvis return is a guard,
                // since the list was already checked as non-empty.
                val broadcasting: Broadcasting = online.broadcasting?.get(0) ?: return@map

                val broadcastPublishedAt: Int = broadcasting.publishedAt ?: 0
                val broadcastTitle: String = broadcasting.title ?: ""

                // Пытаемся понять, не показывали ли мы это broadcasting-объявление.
                // Критерий - время публикации.
                val notShownYet = lastBroadcastPublishedAt < broadcastPublishedAt
                // Example: with 100 stored, a broadcast published at 100 is skipped, while one at
                // 120 is shown and 120 becomes the stored value.
                if (!notShownYet) {
                    return@map
                }
                // Stored before the delay, so a repeat emission of the same broadcast during the
                // one-second wait is skipped.
                lastBroadcastPublishedAt = broadcastPublishedAt
                // Dismisses any bar or dialog still showing before the new one is scheduled.
                close()
                // The posted block captures online, broadcasting and linkedArticle from this
                // emission and runs on the view's thread after delayMsBeforeStart.
                anchorView.postDelayed({
                    val snackBar = Snackbar
                        .make(
                            anchorView,
                            broadcastTitle,
                            durationMsSnackBar
                        )
                    val snakeBarLayout = snackBar.view

                    if (linkedArticle != null) {
                        if (context is ArticleAction) {
                            // Открываем статью по клику на информер, если она доступна
                            snakeBarLayout.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Opens the article through the hosting context, then close()
                                    // dismisses the bar and any close dialog.
                                    context.selected(linkedArticle)
                                    if (!isShownOnlineOpen) {
                                        Analytics.getInstance().sendEvent(
                                            ReaderApp.getInstance(),
                                            "Informer",
                                            AnalyticsEvent.Builder()
                                                .put("Action", "OnlineOpen")
                                                .build()
                                        )
                                    }
                                    close()
                                }
                            })
                        }
                    }
                    // The cast requires the bar to sit under a CoordinatorLayout; any other params
                    // type throws ClassCastException here.
                    val snackBarParams: CoordinatorLayout.LayoutParams =
                        snakeBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    snackBarParams.gravity = Gravity.TOP
                    snakeBarLayout.layoutParams = snackBarParams
                    snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
                    snackBar.setAction(
                        textCloseOnline,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Snackbar dismisses itself when its action is clicked, so the
                                // dialog stays on screen alone; it is kept so close() can dismiss
                                // it, and cleared once it goes away.
                                closeDialog = DialogCloseOnline.INSTANCE.show(snakeBarLayout.context, online)
                                closeDialog?.setOnDismissListener(object :
                                        DialogInterface.OnDismissListener {
                                        override fun onDismiss(dialog: DialogInterface?) {
                                            closeDialog = null
                                        }
                                    }
                                )
                            }
                        }
                    )
                    snackBar.setTextColor(labelPrimary)
                    snackBar.setBackgroundTint(bgSecondary)
                    snackBar.setActionTextColor(tintPrimary)
                    // Clears snackBarView however the bar ends (timeout, swipe or action), so
                    // close and disable never act on a finished bar.
                    snackBar.addCallback(dismissCallback)
                    snackBar.show()
                    snackBarView = snackBar
                    DependencyGraph.get().get<InformerRepository>().setIsShown(broadcasting)

                    val onlineId = online.id
                    // The OnlineShow event is sent at most once per online id, as tracked by the
                    // last shown online id in the prefs. Null or empty ids send nothing.
                    val prefs = DependencyGraph.get().get<RiaBestPrefs>()
                    if (!onlineId.isNullOrEmpty() && prefs.lastShownOnlineId != onlineId) {
                        Analytics.getInstance()
                            .sendEvent(
                                ReaderApp.getInstance(),
                                "Informer",
                                AnalyticsEvent.Builder()
                                    .put("Action", "OnlineShow")
                                    .build()
                            )
                        prefs.lastShownOnlineId = onlineId
                    }
                }, delayMsBeforeStart)
            }
        }.launchIn(scope)
    }

    /**
     * Initialized after the init block, and read only inside the posted block, which runs once
     * construction has finished.
     */
    private val dismissCallback = object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            snackBarView = null
        }
    }

    /**
     * Holds a single id: each call replaces the previous one. It is compared with online.id on
     * every emission and does not dismiss a bar already showing.
     */
    fun addExcludeArticleId(articleId: String) {
        this.excludedId = articleId
    }

    /**
     * Builds the item only when id, issuer, title and url are non-empty and publishedAt is
     * present, which backs the non-null assertions; publishedAt is widened to Long.
     */
    private fun getLinkedArticle(online: Online?): LinkedArticleItem? {
        if (online != null) {
            if (!online.id.isNullOrEmpty() && !online.issuer.isNullOrEmpty() &&
                !online.title.isNullOrEmpty() && !online.url.isNullOrEmpty()
            ) {
                if (online.publishedAt == null) {
                    return null
                }
                return LinkedArticleItem(
                    online.id!!,
                    online.issuer!!,
                    online.title!!,
                    online.url!!,
                    online.publishedAt!!.toLong()
                )
            }
        }
        return null
    }

    /**
     * Keeps the stored timestamp, so a broadcast already shown is not shown again.
     */
    fun close() {
        // References are dropped only when the bar or dialog is actually showing; otherwise they
        // are left as they are.
        snackBarView?.let { snackbar ->
            if (snackbar.isShown) {
                snackbar.dismiss()
                snackBarView = null
            }
        }
        closeDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
                closeDialog = null
            }
        }
    }

    /**
     * Dismisses the bar but leaves an open close dialog; emissions are skipped while disabled.
     */
    fun disable() {
        isEnabled = false
        snackBarView?.let { snackbar ->
            if (snackbar.isShown) {
                snackbar.dismiss()
                snackBarView = null
            }
        }
    }

    /**
     * Emissions skipped while disabled did not update the stored timestamp, so the same broadcast
     * can still be shown on a later emission.
     */
    fun enable() {
        isEnabled = true
    }
}
