/*
 * Drives a home-screen app widget that shows a scrollable article list for a selected feed.
 * Broadcasts arrive in onReceive: button taps, screen-on and user-present events, and shared
 * request results tagged FEEDS or ARTICLES. Those results are parsed and cached through
 * WidgetDataManager before the widget is redrawn. renderWidget rebuilds the whole RemoteViews on
 * every call. It swaps the sync button for a progress bar by the loading state kept in
 * WidgetIntentStore, applies background and colors from preferences, and binds the list to
 * RiaWidgetService. The companion flag isUpdating is set by an ARTICLES result and cleared by the
 * next render, and it is what makes the list data reload.
 */
package ru.belrolia.widget.provider

import android.annotation.TargetApi
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.BatchParser
import com.R
import com.UiUtils
import com.WidgetConstants
import com.WidgetDimens
import com.WidgetIntentStore

import ru.belrolia.widget.WidgetApplication
import ru.belrolia.widget.data.ArticleData
import ru.belrolia.widget.data.WidgetDataManager

class RiaCollectionWidget : AppWidgetProvider() {

    /**
     * Loading state this instance last rendered; renderWidget compares it with the store's state
     * to decide whether the list must be told its data changed.
     */
    var loading = false

    /**
     * Zeroes the stored last-fetch time and clears the feed kept for this widget in
     * WidgetIntentStore, then redraws the widget.
     */
    private fun resetAndUpdate(context: Context, appWidgetId:Int) {
        UiUtils.saveFeedLastTime(appWidgetId, 0L)
        WidgetIntentStore.clearFeed(context, appWidgetId)
        updateWidget(context, appWidgetId)
    }

    /**
     * Redraws every instance of this provider placed on the home screen, each with its own id.
     */
    private fun updateAllWidgets(context: Context) {
        val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
        val ids: IntArray = manager.getAppWidgetIds(ComponentName(context.packageName, RiaCollectionWidget::class.java.getName()))

        for (appWidgetId in ids) {
            renderWidget(context, manager, appWidgetId)
        }
    }

    /**
     * Update a specific widget
     */
    private fun updateWidget(context: Context, appWidgetId: Int) {
        val manager = AppWidgetManager.getInstance(context)
        renderWidget(context, manager, appWidgetId)
    }

    /**
     * Clears WidgetIntentStore for all widgets at once.
     */
    private fun clearAll(context: Context) {
        WidgetIntentStore.clearAll(context)
    }

    /**
     * Asks WidgetIntentStore to select each widget's current feed again, which is how new feed
     * data spreads to every instance; the !! throws if any widget has no selected feed.
     */
    private fun reloadFeedData(context: Context) {
        val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
        val ids: IntArray = manager.getAppWidgetIds(ComponentName(context.packageName, RiaCollectionWidget::class.java.getName()))
        for (appWidgetId in ids) {
            val selectedFeed = WidgetDataManager.getSelectedFeed(appWidgetId)!!
            WidgetIntentStore.selectFeed(context, selectedFeed.id, appWidgetId)
        }
    }

    /**
     * Update the widget content
     */
    private fun renderWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int) {

        // The store is the source of truth for whether this widget is waiting on a request; the
        // button and progress bar are mutually exclusive.
        val isLoading = WidgetIntentStore.isLoading(appWidgetId)
        val packageName = context.packageName
        val views = RemoteViews(packageName, R.layout.collection_widget)

        // determine loading state
        if (isLoading) {
            views.setViewVisibility(R.id.button_get_feeds, View.GONE)
            views.setViewVisibility(R.id.progress_get_feeds, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.button_get_feeds, View.VISIBLE)
            views.setViewVisibility(R.id.progress_get_feeds, View.GONE)
        }

        // the full content is set on every update; the list reloads only when the loading state
        // changed or a refresh was requested
        val stateChanged = loading != isLoading || isUpdating
        // Everything below reads the previous values before they are overwritten, so stateChanged
        // must be computed first.
        run {
            isUpdating = false
            loading = isLoading

            // show new data
            val viewId = R.id.widget_list
            // Here we setup the a pending intent template. Individuals items of a collection
            // cannot setup their own pending intents, instead, the collection as a whole can
            // setup a pending intent template, and the individual items can set a fillInIntent
            // to create unique before on an item to item basis.
            views.setPendingIntentTemplate(viewId, getPendingSelfIntent(context, ACTION_ARTICLE_SELECTED, appWidgetId))
            views.setEmptyView(viewId, R.id.widget_loading_view_id)

            val prefs = WidgetApplication.getInstance()!!.prefs!!
            val isBlackSchemeFinal = !prefs.getBoolean("WIDGET_SETTING_BLACK_SCHEME_KEY")
            val transparencyPosition = prefs.getDouble("WIDGET_SETTING_TRANSPARENCY_POSITION_KEY", 50.0)
            // Transparency is a 0 to 100 position turned into an image alpha of 0 to 255: 50 gives
            // 50 / 100 × 255 = 127.5, truncated to 127; 0 gives 255 (opaque) and 100 gives 0.
            val alphaOfBackground = ((100.0f - transparencyPosition.toFloat()) / 100.0f * 255.0f).toInt()
            views.setViewVisibility(R.id.bg_black, if (isBlackSchemeFinal) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.bg_white, if (isBlackSchemeFinal) View.GONE else View.VISIBLE)
            // Only the visible background view receives the alpha, so switching schemes applies
            // the alpha to the other view on the next render.
            val currentBgId = if (isBlackSchemeFinal) R.id.bg_black else R.id.bg_white
            views.setInt(currentBgId, "setImageAlpha", alphaOfBackground)
            // setup colors
            val contrastColor = UiUtils.getContrastColor(context, !isBlackSchemeFinal)
            views.setTextColor(R.id.install_app_title, contrastColor)
            views.setTextColor(R.id.run_app_title, contrastColor)

            views.setOnClickPendingIntent(R.id.button_get_feeds, getPendingSelfIntent(context, ACTION_AUTO_SYNC_BUTTON_CLICK, appWidgetId))
            views.setOnClickPendingIntent(R.id.run_app, getPendingSelfIntent(context, ACTION_RUN_BUTTON_CLICK, appWidgetId))

            val dataManager = WidgetDataManager
            // An empty list on a state change, while not already loading, starts a sync by feeding
            // a synthetic auto-sync broadcast straight into onReceive for this widget.
            if (stateChanged && dataManager.isArticlesEmpty(appWidgetId) && !loading) {
                onReceive(context, Intent(ACTION_AUTO_SYNC_BUTTON_CLICK).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
            }
            // The run-app block replaces the list whenever this widget has no cached articles.
            if (dataManager.isArticlesEmpty(appWidgetId)) {
                // show install block if articles need
                views.setViewVisibility(R.id.run_app_container, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.run_app_container, View.GONE)
            }

            // API 14 and above use the Uri-keyed adapter; older versions use the overload that
            // takes the widget id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                applyRemoteAdapter(appWidgetId, context, views)
            } else {
                applyLegacyRemoteAdapter(appWidgetId, context, views)
            }

            // Without this the list would keep showing its old rows even though the frame was
            // redrawn.
            if (stateChanged) {
                manager.notifyAppWidgetViewDataChanged(appWidgetId, viewId)
            }
        }

        // Tell the AppWidgetManager to perform an update on the current app widget
        manager.updateAppWidget(appWidgetId, views)
    }

    /**
     * The base class dispatches the standard widget broadcasts to onUpdate and the other
     * callbacks. It is wrapped so an exception there does not stop the custom handling below.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            super.onReceive(context, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Broadcasts without the extra, such as screen-on, get
        // AppWidgetManager.INVALID_APPWIDGET_ID here.
        var appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        when {
            ACTION_RUN_BUTTON_CLICK == intent.action -> {
                WidgetDimens.launchPackage(context, WidgetConstants.appPackageName)
                // need to reset widget view
                Handler().postDelayed({
                    WidgetIntentStore.resetState(appWidgetId)
                    resetAndUpdate(context, appWidgetId)
                }, 2000L)
            }

            ACTION_INSTALL_BUTTON_CLICK == intent.action -> resetAndUpdate(context, appWidgetId)

            ACTION_ARTICLE_SELECTED == intent.action -> {
                // These extras come from each list item's fill-in intent merged into the
                // ACTION_ARTICLE_SELECTED template; the !! throws if one is absent.
                val articleId = intent.getStringExtra("article_id")!!
                if (articleId == "default_ria_item_id") {
                    WidgetDimens.launchPackage(WidgetApplication.getInstance()!!, "ru.ria.ria")
                } else {
                    val title = intent.getStringExtra("article_title")!!
                    val issuer = intent.getStringExtra("article_issuer")!!
                    val url = intent.getStringExtra("article_url")!!
                    WidgetIntentStore.selectArticle(context, articleId, issuer, title, url)
                }
            }

            ACTION_FEED_SELECTED == intent.action -> {
                // save selected feed id and load articles
                val selectedFeed = WidgetDataManager.getSelectedFeed(appWidgetId)!!
                WidgetIntentStore.selectFeed(context, selectedFeed.id, appWidgetId)
            }

            // The base onReceive has already called onUpdate for this broadcast, so each widget is
            // rendered there and then reset and rendered again here.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action -> {
                val manager = AppWidgetManager.getInstance(context)
                val ids = manager.getAppWidgetIds(ComponentName(context.packageName, RiaCollectionWidget::class.java.getName()))
                for (appWidgetId in ids) {
                    val selectedFeed = WidgetDataManager.getSelectedFeed(appWidgetId)
                    if (selectedFeed != null) {
                        resetAndUpdate(context, appWidgetId)
                    } else {
                        resetAndUpdate(context, appWidgetId)
                    }
                }
            }

            ACTION_SETTINGS_BUTTON_CLICK == intent.action -> {
                // settings clicks need no handling here
            }

            // System wake events and the custom refresh action redraw all widgets before clearing
            // the shared store.
            Intent.ACTION_USER_PRESENT == intent.action
                    || Intent.ACTION_SCREEN_ON == intent.action
                    || "refresh_widget" == intent.action -> {
                updateAllWidgets(context)
                clearAll(context)
            }

            // Clears stale state, then either resets the widget when no feed is chosen or requests
            // articles for the chosen feed. The final redraw shows whatever loading state that
            // request left in the store.
            ACTION_AUTO_SYNC_BUTTON_CLICK == intent.action -> {
                // reset states
                val store = WidgetIntentStore
                store.resetState(appWidgetId)
                // check feed and load articles
                val selectedFeed = WidgetDataManager.getSelectedFeed(appWidgetId)
                if (selectedFeed == null) {
                    resetAndUpdate(context, appWidgetId)
                } else {
                    store.selectFeed(context, selectedFeed.id, appWidgetId)
                }
                // set loading state
                updateWidget(context, appWidgetId)
            }

            else -> {
                // Only results carrying both a non-empty request id and a non-empty request type
                // go further; anything else is ignored.
                if (TextUtils.isEmpty(intent.getStringExtra("SHARED_INTENT_REQUEST_ID"))) return
                if (!intent.hasExtra("SHARED_INTENT_REQUEST_TYPE")) return
                val requestType = intent.getStringExtra("SHARED_INTENT_REQUEST_TYPE")
                if (TextUtils.isEmpty(requestType)) return
                when {
                    "FEEDS".equals(requestType, ignoreCase = true) -> {
                        // A feed result ends feed loading for this widget. An empty or unparseable
                        // batch marks the fetch time as -1 and redraws the widget. A non-empty
                        // batch replaces the stored feeds and re-requests articles for every
                        // widget.
                        WidgetIntentStore.feedsLoadingStates.put(appWidgetId, false)
                        val batch = BatchParser.parseFeeds(intent)
                        if (batch == null || batch.feedItems.isEmpty()) {
                            // The request id carries the widget id as a decimal string, for
                            // example "12" redraws widget 12; a non-numeric id throws
                            // NumberFormatException.
                            if (batch != null) appWidgetId = Integer.parseInt(batch.requestId)
                            UiUtils.saveFeedLastTime(appWidgetId, -1L)
                            updateWidget(context, appWidgetId)
                        } else {
                            val feeds = batch.feedItems
                            WidgetDataManager.setFeeds(feeds)
                            reloadFeedData(context)
                        }
                    }
                    "ARTICLES".equals(requestType, ignoreCase = true) -> {
                        // Any article result, even one that fails to parse, ends with isUpdating
                        // true and a redraw. renderWidget therefore sees a state change, notifies
                        // the list so it rereads the cache, and clears the flag.
                        isUpdating = false
                        // reset states
                        val store = WidgetIntentStore
                        store.resetState(appWidgetId)
                        //<editor-fold desc="get and save data">
                        val batch = BatchParser.parseArticles(intent)
                        if (batch != null) {
                            // The widget id from the batch replaces the one from the intent extra,
                            // so the cache and timestamps go to the widget that made the request.
                            appWidgetId = Integer.parseInt(batch.requestId)
                            val articles: ArrayList<ArticleData> = batch.articles
                            // reset current feed state
                            store.resetState(appWidgetId)
                            // save last time for feed
                            UiUtils.saveFeedLastTime(appWidgetId, System.currentTimeMillis())
                            // save articles into cache
                            WidgetDataManager.cacheArticles(articles, appWidgetId)
                        } else {
                            UiUtils.saveFeedLastTime(appWidgetId, -1L)
                        }
                        //</editor-fold>
                        store.articlesLoadingStates.put(appWidgetId, false)
                        isUpdating = true
                        // set loading state
                        updateWidget(context, appWidgetId)
                    }
                    context.resources.getString(R.string.shared_broadcast_new_feed_action) == intent.action -> {
                        WidgetIntentStore.clearFeed(context, 0)
                    }
                    else -> return
                }
            }
        }
    }

    /**
     * Called by the base onReceive for update broadcasts; renders each listed widget with the
     * supplied manager.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            renderWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {

    }

    companion object {

        /**
         * Kept in the companion so it is shared by every provider instance in the process rather
         * than lost between broadcasts.
         */
        var isUpdating = false

        var lastIntent: Intent? = null

        private fun getIntervalMillis(autoFeedIndex: Int): Int {
            when (autoFeedIndex) {
                0 -> return 30 * 60 * 1000 // 30 min
                1 -> return 60 * 60 * 1000 // 60 min
                2 -> return 3 * 60 * 60 * 1000 // 3 hours
            }
            return 0
        }

        const val ACTION_REFRESH_WIDGET = "android.appwidget.action.REFRESH_WIDGET"
        const val ACTION_ARTICLE_SELECTED = "android.appwidget.action.ARTICLE_SELECTED"
        const val ACTION_FEED_SELECTED = "android.appwidget.action.FEED_SELECTED"

        const val ACTION_AUTO_SYNC_BUTTON_CLICK = "automaticWidgetSyncButtonClick"

        const val ACTION_SETTINGS_BUTTON_CLICK = "settingsButtonClick"

        const val ACTION_INSTALL_BUTTON_CLICK = "installButtonClick"

        const val ACTION_RUN_BUTTON_CLICK = "runButtonClick"

        /**
         * Builds a broadcast back to this provider carrying the widget id. Using the id as request
         * code keeps pending intents separate per widget. Different actions also stay separate,
         * because the action takes part in intent matching. FLAG_UPDATE_CURRENT replaces the
         * extras of an existing match.
         */
        fun getPendingSelfIntent(context: Context?, action: String?, appWidgetId: Int): PendingIntent {
            val intent = Intent(context, RiaCollectionWidget::class.java)
            val b = Bundle()
            b.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.putExtras(b)
            intent.action = action
            return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * Pushes a bare layout with no listeners or adapter to the widget and records the given
         * intent; failures are only printed.
         */
        fun resetWidgetView(appWidgetId: Int, intent: Intent?) {
            lastIntent = intent
            try {
                // init remote views
                val remoteViews = RemoteViews(WidgetApplication.getInstance()!!.packageName, R.layout.collection_widget)
                val manager = AppWidgetManager.getInstance(WidgetApplication.getInstance())
                manager.updateAppWidget(appWidgetId, remoteViews)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @TargetApi(14)
        private fun applyRemoteAdapter(appWidgetId: Int, context: Context, widget: RemoteViews) {
            val adapter = Intent(context, RiaWidgetService::class.java)
            // When intents are compared, the extras are ignored, so we need to embed the extras into the data
            // so that the extras will not be ignored.
            adapter.data = Uri.fromParts("content", appWidgetId.toString(), null)
            widget.setRemoteAdapter(R.id.widget_list, adapter)
        }

        private fun applyLegacyRemoteAdapter(appWidgetId: Int, context: Context, widget: RemoteViews) {
            val adapter = Intent(context, RiaWidgetService::class.java)
            adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            widget.setRemoteAdapter(appWidgetId, R.id.widget_list, adapter)
        }
    }
}
