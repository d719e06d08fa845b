/*
 * Drives a home-screen list widget. It receives broadcasts from its own buttons, list taps, screen
 * and update events, and shared-intent replies that carry feeds or articles. It stores that data
 * through the widget state and data manager singletons, then redraws. Every redraw goes through
 * updateWidgetViews, which rebuilds the whole RemoteViews, wires click intents back to this
 * provider, binds the list to RiaWidgetService and pushes the result. The static loadingArticles
 * flag and the instance field lastProgressState decide together when the list is told its data
 * changed, so the reply handlers set them before calling updateWidget.
 */
package ru.belrolia.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.UiUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.SharedArticles;
import com.FeedBatch;
import com.ResourceIds3;
import com.SharedIntentParser;
import com.Prefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.WidgetState;
import com.WidgetConstants;
import com.LayoutIds;

import java.util.ArrayList;

import ru.belrolia.widget.R;
import ru.belrolia.widget.WidgetApp;
import ru.belrolia.widget.WidgetHelper;
import ru.belrolia.widget.data.BaseData;
import ru.belrolia.widget.data.WidgetDataManager;

public final class RiaCollectionWidget extends AppWidgetProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the same value as View.GONE and is used interchangeably with it when hiding views.
     */
    public static final int viewGone = 8;
    /**
     * Set true only after an articles reply has been handled, and cleared by the next
     * updateWidgetViews, so each reply forces one list data refresh.
     */
    public static boolean loadingArticles;
    /**
     * Loading state seen on the previous redraw; a difference from the current state counts as a
     * change that triggers a list refresh.
     */
    public boolean lastProgressState;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Gives each widget its own adapter intent by putting the widget id in the data URI.
         * Intents that differ only in extras compare equal, so without this the service could
         * reuse one factory for every widget. For example, id 7 gives the URI content:7.
         */
        public final void bindRemoteAdapter(int id, Context context, RemoteViews remoteViews) {
            Intent adapterIntent = new Intent(context, RiaWidgetService.class);
            adapterIntent.setData(Uri.fromParts("content", String.valueOf(id), null));
            remoteViews.setRemoteAdapter(ResourceIds3.widget_list, adapterIntent);
        }

        public final void setLoadingArticles(boolean loading) {
            RiaCollectionWidget.setLoadingArticles(loading);
        }

        /**
         * Builds a broadcast back to this provider carrying the widget id as the appWidgetId
         * extra. The widget id doubles as the request code and each button has its own action, so
         * each widget and action pair keeps its own PendingIntent, and FLAG_UPDATE_CURRENT
         * refreshes its extras.
         */
        public final PendingIntent createBroadcastIntent(Context context, String action, int id) {
            Intent adapterIntent = new Intent(context, RiaCollectionWidget.class);
            Bundle bundle = new Bundle();
            bundle.putInt("appWidgetId", id);
            adapterIntent.putExtras(bundle);
            adapterIntent.setAction(action);
            PendingIntent broadcastIntent = null;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;

            // From Android 12 a mutability flag is required; a mutable intent lets the list's
            // fill-in intents add article extras to the template.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags | PendingIntent.FLAG_MUTABLE;
            }

            try {
                broadcastIntent = PendingIntent.getBroadcast(context, id, adapterIntent, flags);
            } catch (Exception e) {
                broadcastIntent = PendingIntent
                        .getBroadcast(context, id, adapterIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            return broadcastIntent;
        }

        public final boolean getLoadingArticles() {
            return RiaCollectionWidget.getLoadingArticles();
        }

        public static final void bindAdapter(Companion companion, int WIDGET_ID, Context CTX,
                                             RemoteViews REMOTE_VIEWS) {
            companion.bindRemoteAdapter(WIDGET_ID, CTX, REMOTE_VIEWS);
        }
    }

    public RiaCollectionWidget() {
    }

    public static final boolean getLoadingArticles() {
        return loadingArticles;
    }

    public static final void setLoadingArticles(boolean loading) {
        loadingArticles = loading;
    }

    /**
     * Marks the widget as loading before clearing it, so the redraw inside resetWidget already
     * shows the progress indicator.
     */
    public static final void resetAndRefresh(int WIDGET_ID, RiaCollectionWidget widget, Context CTX) {
        WidgetState.INSTANCE.startLoading(WIDGET_ID);
        widget.resetWidget(CTX, WIDGET_ID);
    }

    /**
     * Handles user actions, such as button clicks, and updates the widget accordingly
     *
     * @param context The application's environment
     * @param intent  The intent that was broadcast (to perform the action)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The base class dispatches standard widget actions such as update and delete to their
        // callbacks; failures there are printed, and the custom handling below still runs.
        try {
            super.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to 0 when the extra is absent, as with system broadcasts like SCREEN_ON.
        int widgetId = intent.getIntExtra("appWidgetId", 0);

        if (Intrinsics.areEqual("runButtonClick", intent.getAction())) {

            // Opens the configured app. After 2000 ms on the current thread's looper, the widget
            // is marked loading and reset, so it reloads once the app is up.
            WidgetHelper.instance.openApp(context, WidgetConstants.INSTANCE.getAppPackageName());

            // Reset the widget shortly after the app has been opened
            new Handler().postDelayed(() -> resetAndRefresh(widgetId, this, context), 2000);
        } else if (Intrinsics.areEqual("installButtonClick", intent.getAction())) {
            resetWidget(context, widgetId);
        } else if (Intrinsics.areEqual(
                "android.appwidget.action.ARTICLE_SELECTED", intent.getAction())) {

            // The article extras come from the tapped row's fill-in intent, merged into the
            // template that updateWidgetViews sets.
            String articleId = intent.getStringExtra("article_id");

            if (articleId != null) {

                // The placeholder row opens the app instead of an article.
                if (Intrinsics.areEqual(articleId, "default_ria_item_id")) {

                    WidgetHelper.instance.openApp(
                            WidgetApp.Companion.getInstance(), "ru.ria.ria");
                } else {

                    // A real article must carry a title, an issuer and a URL; checkNotNull throws
                    // if any of them is missing.
                    String articleTitle = intent.getStringExtra("article_title");
                    Intrinsics.checkNotNull(articleTitle);
                    String articleIssuer = intent.getStringExtra("article_issuer");
                    Intrinsics.checkNotNull(articleIssuer);
                    String articleUrl = intent.getStringExtra("article_url");
                    Intrinsics.checkNotNull(articleUrl);

                    WidgetState.INSTANCE.openArticle(
                            context, articleId, articleIssuer, articleTitle, articleUrl);
                }
            }
        } else if (Intrinsics.areEqual(
                "android.appwidget.action.FEED_SELECTED", intent.getAction())) {

            // Reloads the feed currently selected for the widget that sent the broadcast.
            BaseData baseData = WidgetDataManager.INSTANCE.getSelectedFeed(widgetId);
            WidgetState.INSTANCE.loadFeed(context, baseData.getId(), widgetId);
        } else if (Intrinsics.areEqual(
                "android.appwidget.action.APPWIDGET_UPDATE", intent.getAction())) {

            // Resets every placed instance of this provider, with or without a selected feed. Each
            // one's data is cleared, and it is redrawn with a last-load time of zero.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(
                    context.getPackageName(), RiaCollectionWidget.class.getName());
            int[] array = appWidgetManager.getAppWidgetIds(componentName);
            int size = array.length;
            Intrinsics.checkNotNull(array);
            int length = array.length;
            int i = 0;
            while (i < length) {
                int id = array[i];

                if (WidgetDataManager.INSTANCE.getSelectedFeed(id) != null) {

                    resetWidget(context, id);
                } else {
                    // Reset Widget
                    resetWidget(context, id);
                }
                ++i;
            }
        } else if (Intrinsics.areEqual("settingsButtonClick", intent.getAction())) {
            // Settings clicks need no handling here.
            return;
        } else if (Intrinsics.areEqual("android.intent.action.USER_PRESENT", intent.getAction()) ||
                Intrinsics.areEqual("android.intent.action.SCREEN_ON", intent.getAction()) ||
                Intrinsics.areEqual("refresh_widget", intent.getAction())) {

            // Redraws all instances first and only then clears cached state through clearAll.
            updateAllWidgets(context);
            clearCaches(context);
        } else if (Intrinsics.areEqual(
                "automaticWidgetSyncButtonClick", intent.getAction())) {

            // Shows progress at once, then loads the selected feed, or resets the widget when none
            // is selected; the final updateWidget redraws it in the loading state.
            final WidgetState WIDGET_STATE = WidgetState.INSTANCE;
            WIDGET_STATE.startLoading(widgetId);

            BaseData baseData = WidgetDataManager.INSTANCE.getSelectedFeed(widgetId);
            if (baseData == null) {
                resetWidget(context, widgetId);
            } else {
                WIDGET_STATE.loadFeed(context, baseData.getId(), widgetId);
            }
            updateWidget(context, widgetId);
        } else if (!TextUtils.isEmpty(
                intent.getStringExtra("SHARED_INTENT_REQUEST_ID")) &&
                intent.hasExtra("SHARED_INTENT_REQUEST_TYPE")) {
            // Replies from the shared-intent exchange are recognized by a non-empty request id
            // plus a request type, which is matched case-insensitively below.
            String requestType = intent.getStringExtra("SHARED_INTENT_REQUEST_TYPE");
            if (!TextUtils.isEmpty(requestType)) {
                FeedBatch feedsResult;
                if (StringsKt.equals("FEEDS", requestType, true)) {
                    // Clears the feed-loading flag for the sender before parsing, so a failed
                    // reply does not leave the widget stuck loading.
                    WidgetState.INSTANCE.getFeedLoading().put(widgetId, false);
                    feedsResult = SharedIntentParser.INSTANCE.parseFeeds(intent);
                    // A non-empty feed list replaces the stored feeds, and then every widget
                    // reloads its selected feed.
                    if (feedsResult != null && !feedsResult.getFeedItems().isEmpty()) {
                        ArrayList feedItems = feedsResult.getFeedItems();
                        WidgetDataManager.INSTANCE.setFeeds(feedItems);
                        refreshAllData(context);
                    } else {
                        // Otherwise the last-load time becomes -1. It is set for the widget named
                        // by the reply's request id, which must parse as an integer, or for the
                        // sender when nothing was parsed.
                        int internalWidgetId = feedsResult != null
                                ? Integer.parseInt(feedsResult.getRequestId()) : widgetId;
                        UiUtils.INSTANCE.saveFeedLastTime(internalWidgetId, -1L);
                        updateWidget(context, internalWidgetId);
                    }
                } else if (StringsKt.equals("ARTICLES", requestType, true)) {
                    // Cleared while caching and set true afterwards, so the redraw at the end sees
                    // a change and tells the list to reload.
                    loadingArticles = false;
                    int internalWidgetId = widgetId;

                    final WidgetState WIDGET_STATE = WidgetState.INSTANCE;

                    WIDGET_STATE.startLoading(internalWidgetId);
                    SharedArticles articlesResult = SharedIntentParser.INSTANCE.parseArticles(intent);
                    if (articlesResult != null) {
                        // The reply's own id names the widget the articles belong to, which may
                        // differ from the broadcast's extra. That widget is marked loading,
                        // stamped with the current time and given the articles.
                        internalWidgetId = Integer.parseInt(articlesResult.getId());
                        ArrayList list = articlesResult.getItems();
                        WIDGET_STATE.startLoading(internalWidgetId);
                        UiUtils.INSTANCE.saveFeedLastTime(internalWidgetId, System.currentTimeMillis());
                        WidgetDataManager.INSTANCE.cacheArticles(list, internalWidgetId);
                    } else {
                        // A reply that fails to parse gets -1 as the last-load time.
                        UiUtils.INSTANCE.saveFeedLastTime(internalWidgetId, -1L);
                    }
                    // Loading ends here for whichever widget received the articles.
                    WIDGET_STATE.getArticleLoading().put(internalWidgetId, false);
                    loadingArticles = true;
                    updateWidget(context, internalWidgetId);
                } else if (Intrinsics.areEqual(context.getResources().getString(
                        R.string.shared_broadcast_new_feed_action), intent.getAction())) {
                    WidgetState.INSTANCE.clearWidgetData(context, 0);
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        // Each requested id gets a full rebuild of its views.
        for (int widgetId : appWidgetIds) {
            updateWidgetViews(context, appWidgetManager, widgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Zeroes the last-load time and clears the widget's data before redrawing, so the redraw finds
     * no articles and can start a sync.
     */
    public final void resetWidget(Context context, int widgetId) {
        UiUtils.INSTANCE.saveFeedLastTime(widgetId, 0L);
        WidgetState.INSTANCE.clearWidgetData(context, widgetId);
        updateWidget(context, widgetId);
    }

    /**
     * Rebuilds the views of every placed instance of this provider.
     */
    public final void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Intrinsics.checkNotNull(context);
        ComponentName componentName = new ComponentName(
                context.getPackageName(), RiaCollectionWidget.class.getName());
        int[] array = appWidgetManager.getAppWidgetIds(componentName);
        int size = array.length;
        Intrinsics.checkNotNull(array);
        for (int widgetId : array) {
            Intrinsics.checkNotNull(appWidgetManager);
            updateWidgetViews(context, appWidgetManager, widgetId);
        }
    }

    /**
     * Redraws one widget through the shared AppWidgetManager.
     */
    public final void updateWidget(Context CTX, int WIDGET_ID) {
        final AppWidgetManager APP_WIDGET_MANAGER = AppWidgetManager.getInstance(CTX);
        Intrinsics.checkNotNull(APP_WIDGET_MANAGER);
        updateWidgetViews(CTX, APP_WIDGET_MANAGER, WIDGET_ID);
    }

    public final void clearCaches(Context CTX) {
        WidgetState.INSTANCE.clearAll(CTX);
    }

    /**
     * Starts a feed load for every placed instance, using the feed each one has selected.
     */
    public final void refreshAllData(Context CTX) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CTX);
        ComponentName componentName = new ComponentName(
                CTX.getPackageName(), RiaCollectionWidget.class.getName());

        int[] array = appWidgetManager.getAppWidgetIds(componentName);
        int size = array.length;
        Intrinsics.checkNotNull(array);

        for (int widgetId : array) {
            BaseData feedItem = WidgetDataManager.INSTANCE.getSelectedFeed(widgetId);
            WidgetState.INSTANCE.loadFeed(CTX, feedItem.getId(), widgetId);
        }
    }

    /**
     * Rebuilds the full RemoteViews for one widget and pushes it with updateAppWidget. Partial
     * updates are not used, so every button, background and adapter binding must be set on each
     * call.
     */
    public final void updateWidgetViews(Context CTX, AppWidgetManager APP_WIDGET_MANAGER, int WIDGET_ID) {

        final boolean IS_LOADING = WidgetState.INSTANCE.isLoading(WIDGET_ID);

        Intrinsics.checkNotNull(CTX);
        String packageName = CTX.getPackageName();
        int layoutId = LayoutIds.collection_widget;

        RemoteViews views = new RemoteViews(packageName, layoutId);

        // While loading, the sync button is hidden and the progress indicator is shown; otherwise
        // the reverse.
        if (IS_LOADING) {
            views.setViewVisibility(ResourceIds3.button_get_feeds, viewGone);
            views.setViewVisibility(ResourceIds3.progress_get_feeds, View.VISIBLE);
        } else {
            views.setViewVisibility(ResourceIds3.button_get_feeds, View.VISIBLE);
            views.setViewVisibility(ResourceIds3.progress_get_feeds, viewGone);
        }

        // A change is either a flip in loading state since the last redraw or a pending articles
        // reply. For example, last false and now true gives true, and both false with
        // loadingArticles set also gives true.
        final boolean STATE_CHANGED = this.lastProgressState != IS_LOADING || loadingArticles;
        {
            // Both are reset right away, so a nested redraw triggered below does not see the same
            // change again.
            loadingArticles = false;
            this.lastProgressState = IS_LOADING;

            int listId = ResourceIds3.widget_list;

            Companion companion = Companion;

            String articleSelectedAction = "android.appwidget.action.ARTICLE_SELECTED";

            // Sets the template for list taps; each row's fill-in intent supplies the article
            // extras.
            PendingIntent pendingIntent = companion.createBroadcastIntent(CTX, articleSelectedAction, WIDGET_ID);
            views.setPendingIntentTemplate(listId, pendingIntent);

            int viewEmpty = ResourceIds3.widget_loading_view_id;

            // The loading view shows while the list adapter has no items.
            views.setEmptyView(listId, viewEmpty);

            WidgetApp widgetApp = WidgetApp.Companion.getInstance();
            Intrinsics.checkNotNull(widgetApp);
            Prefs prefs = widgetApp.getPrefs();
            Intrinsics.checkNotNull(prefs);

            String prefKey = "WIDGET_SETTING_BLACK_SCHEME_KEY";
            boolean darkMode = prefs.getBoolean(prefKey);

            double defTransparent = 50.0;
            String prefTransparent = "WIDGET_SETTING_TRANSPARENCY_POSITION_KEY";
            // Transparency is a percentage, 50 by default, turned into an image alpha: 50 gives
            // (int)(255 * 0.5) = 127, 0 gives 255, and 100 gives 0.
            float a = prefs.getFloat(prefTransparent, defTransparent);
            float b = 100.0f;

            int alpha = (int) (255 * ((b - a) / b));
            // Only one background image is visible, and the alpha is applied to whichever of the
            // two is shown.
            views.setViewVisibility(ResourceIds3.bg_black, darkMode ? View.GONE : View.VISIBLE);
            views.setViewVisibility(ResourceIds3.bg_white, darkMode ? View.VISIBLE : viewGone);
            views.setInt(darkMode ? ResourceIds3.bg_white : ResourceIds3.bg_black, "setImageAlpha", alpha);

            // Title colors follow the scheme so they contrast with the visible background.
            int textColor = UiUtils.INSTANCE.getContrastColor(CTX, !darkMode);

            views.setTextColor(ResourceIds3.install_app_title, textColor);
            views.setTextColor(ResourceIds3.run_app_title, textColor);

            // The sync and run buttons send broadcasts back to onReceive with this widget's id.
            int syncButtonId = ResourceIds3.button_get_feeds;
            String syncAction = "automaticWidgetSyncButtonClick";
            views.setOnClickPendingIntent(
                    syncButtonId, companion.createBroadcastIntent(CTX, syncAction, WIDGET_ID));

            int runButtonId = ResourceIds3.run_app;
            String runAction = "runButtonClick";
            views.setOnClickPendingIntent(runButtonId, companion.createBroadcastIntent(CTX, runAction, WIDGET_ID));

            // When something changed, the widget is not loading and it has no cached articles, a
            // sync starts through a direct onReceive call. That call marks the widget loading and
            // redraws it before this method continues.
            if (STATE_CHANGED && WidgetDataManager.INSTANCE.isArticlesEmpty(WIDGET_ID) && !this.lastProgressState) {
                onReceive(CTX, new Intent("automaticWidgetSyncButtonClick").putExtra("appWidgetId", WIDGET_ID));
            }

            // Re-read after the possible sync, so the run-app area appears only while the list is
            // still empty.
            boolean isArticlesEmpty = WidgetDataManager.INSTANCE.isArticlesEmpty(WIDGET_ID);
            int runRegionVisibility = isArticlesEmpty ? View.VISIBLE : viewGone;
            views.setViewVisibility(ResourceIds3.run_app_container, runRegionVisibility);

            Companion.bindAdapter(companion, WIDGET_ID, CTX, views);
            // Tells the list factory to reload its items only on a change, not on every redraw.
            if (STATE_CHANGED) {
                APP_WIDGET_MANAGER.notifyAppWidgetViewDataChanged(WIDGET_ID, ResourceIds3.widget_list);
            }
        }
        // Pushes this widget's views, replacing whatever it showed before.
        APP_WIDGET_MANAGER.updateAppWidget(WIDGET_ID, views);
    }
}
