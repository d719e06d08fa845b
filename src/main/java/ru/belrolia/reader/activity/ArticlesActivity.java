/*
 * Shows the articles of one list in a swipeable pager, with a toolbar menu of article actions, and
 * reacts to background results that arrive as EventBus events. onCreate builds the pager and
 * toolbar first. It then calls loadOnCreate at once, or runs SplashLoadTask and waits for its
 * BaseStateEvent before calling it. The list comes from a favorites fetch, a worker-thread
 * ArticleHelper load, or a list restored from ArticlesCache. Each page selection runs loadArticle,
 * which copies that page's id, title, issuer and url into fields read by the menu, the analytics
 * calls and the event handlers. Replies to network requests are matched by the ids kept in
 * articleCallbackId and tagCallbackId, and events are received only between onStart and onStop.
 */
package ru.belrolia.reader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.AnalyticsEvent;
import com.Analytics;
import com.ArticleAction;
import com.ArticleHelper;
import com.ArticlesCache;
import com.ArticlesPagerAdapter;
import com.DrawableIds2;
import androidx.core.graphics.drawable.DrawableCompat;
import com.ErrorLogger;

import com.ExternalLinkOpener;
import com.FavoriteTask;
import com.FontScaler;
import com.HandshakeManager;
import com.IncisionDialog;
import com.LayoutResources;
import com.NativeAdLoaderFactory;
import com.SplashLoadTask;
import com.ResourceIds2;
import com.ScreenState;
import com.FeedSectionHolder;
import com.StyleResourceIds;
import com.TagSelectionListener;
import com.ThemeColors;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.BaseEvent;
import ru.belrolia.reader4.event.BaseStateEvent;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader4.event.IncisionDataExpandEvent;
import ru.belrolia.reader4.event.TagCallbackEvent;
import ru.belrolia.reader4.event.article.StartPrefetchAdsInArticleEvent;
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.utils.StarterActivity;
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

/**
 * Article pages call back into the activity through the two overrides selectTag and selected. Both
 * start requests whose replies come back as events handled further down.
 */
public class ArticlesActivity extends BaseActivity implements ArticleAction, TagSelectionListener {

    /**
     * Token for the splash load started in onCreate when no handshake exists.
     * onEventMainThread(BaseStateEvent) ignores any state event not equal to it. It stays null
     * when the handshake was already present.
     */
    public BaseStateEvent stateEvent = null;
    public View topMargin;
    /**
     * Article id restored from saved state. When set, loadOnCreate uses it instead of the intent's
     * ArticleId extra, so a recreated activity lands on the page it showed before.
     */
    public String initialArticleId = null;
    /**
     * Pager position last selected, or -1 before any page is known. The background load prefers it
     * over a lookup by id, and onSaveInstanceState reads the article id at this index.
     */
    public int currentIndex = -1;
    public ActionBar actionBar;

    /**
     * Source screen, read from the article_parent_source extra with 0 as default. The code
     * branches on 10, which loads the "search" list and sends Up to SearchActivity, on 30 for
     * favorites, and on 60, which sends Up to TagActivity. Any other value takes the feed paths.
     */
    public int parentSource = 0;
    /**
     * Guards the add and remove favourite actions so only one FavoriteTask runs at a time. It is
     * set on tap and cleared by FavoriteOperationFinishedEvent.
     */
    public boolean favoriteInProgress = false;
    public boolean fontSizeChanged = false;
    /**
     * Bottom sheet created on the first IncisionDataExpandEvent and reused for later ones. onStop
     * dismisses it and drops it.
     */
    public IncisionDialog incisionDialog;
    /**
     * Id of the latest tag request. A TagCallbackEvent is handled only when its event id equals
     * this, so replies to older requests are ignored.
     */
    public long tagCallbackId;

    public ArticlesPagerAdapter adapter;
    public ViewPager viewPager;

    public ProgressView progressView;
    public Toolbar toolbar;
    /**
     * List taken from ArticlesCache on recreation. When it is non-null, loadOnCreate shows it
     * instead of loading a fresh bundle.
     */
    public ArrayList articles;
    /**
     * Feed location found from the Feed extra. Its section and feed titles supply the analytics
     * context whenever parentSource is neither 10 nor 30.
     */
    public FeedSectionHolder feedSection;
    public int theme;
    /**
     * Linked article whose page request is in flight. The CallbackEvent handler uses it to open
     * the article or to offer a reload.
     */
    public LinkedArticleItem linkedArticle;
    /**
     * Id of the latest page request, built as the article id's hash plus the current time in ms.
     * For example, hash 12 at time 1000 gives 1012. Only a CallbackEvent carrying the same id is
     * processed.
     */
    public long articleCallbackId;
    /**
     * Together with the next three fields, this describes the page on screen. loadArticle fills
     * them and clearArticleState nulls them, and each menu action returns early when a field it
     * needs is empty.
     */
    public String articleId;
    public String articleTitle;
    public String articleIssuer;
    public String articleUrl;
    /**
     * True while the current page is not an ArticleFull. onCreateOptionsMenu then adds no items.
     */
    public boolean menuDisabled;
    /**
     * Set when the code itself jumps to a non-zero page. The next onPageSelected still loads that
     * article but skips the ArticleSwipe event, then clears the flag.
     */
    public boolean suppressPageEvent;
    /**
     * Pending delayed post from prefetchAds, kept so a later page change can cancel it before it
     * runs.
     */
    public Runnable prefetchAdsRunnable = null;

    /**
     * Chooses where the pager's list comes from, using the intent extras. From favorites (30) it
     * only starts a background favorites fetch. For search (10), or a Feed extra with a known
     * article id, it loads the list on a worker thread and applies it on the UI thread. In every
     * other case the pager is left empty here.
     */
    private void loadOnCreate() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            parentSource = getIntent().getExtras().getInt("article_parent_source", 0);

            // A restored id takes priority over the intent extra.
            String articleId = initialArticleId == null ? getIntent().getExtras().getString("ArticleId") : initialArticleId;

            final Serializable feedExtra = getIntent().getExtras().getSerializable("feed");

            // Without a Feed extra, feedSection stays null. Analytics then use the search or
            // favorites context, or are skipped.
            if (feedExtra != null && feedExtra instanceof Feed) {
                feedSection = HandshakeManager.findFeedLocation(((Feed) feedExtra).getId());
            }

            // checking favorites
            if (parentSource == 30) {
                // Kept so the FavoriteBundle handler can find this article's position in the
                // fetched list.
                this.articleId = articleId;
                // The fetch runs off the UI thread. The FavoriteBundle type passed in is the one
                // onEventMainThread(FavoriteBundle) receives, and that handler is where the list
                // gets applied.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiEngineHelper.getInstance().getFavoritesFull(ReaderApp.getInstance2(), new FavoriteBundle());
                    }
                }).start();
            }
            // checking incoming
            else {
                // A load needs both an id to land on and a list source, meaning search results or
                // a feed.
                if (!TextUtils.isEmpty(articleId) && (parentSource == 10 || feedExtra instanceof Feed)) {

                    final String idForLoad = articleId;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Search results are keyed by the literal "search", otherwise by the
                            // feed id. Reaching this branch with parentSource other than 10
                            // requires feedExtra to be a Feed, which the condition above checked.
                            String id = (parentSource == 10 ? "search" : ((Feed) feedExtra).getId());

                            // When a restored list already exists the load is skipped, bundle
                            // stays null, and the restored list is used below.
                            final ArticleBundle bundle = ArticlesActivity.this.articles != null ? null : ArticleHelper.getInstance().loadArticles(id);

                            // The adapter and pager are changed only on the UI thread.
                            ArticlesActivity.this.runOnUiThread(new Runnable() {

                                public void run() {

                                    if ((bundle != null && bundle.getList() != null) || ArticlesActivity.this.articles != null) {

                                        if (ArticlesActivity.this.articles != null) {
                                            ArticlesActivity.this.adapter.setArticles(ArticlesActivity.this.articles);
                                        } else {
                                            ArticlesActivity.this.adapter.setArticles(bundle.getList());
                                        }

                                        ArticlesActivity.this.adapter.notifyDataSetChanged();

                                        // A known currentIndex wins; otherwise the index of
                                        // idForLoad in the new list is used, and -1 (not found)
                                        // falls back to the first page. For example, currentIndex
                                        // -1 with the id at position 3 gives 3.
                                        int articleIndex = ArticlesActivity.this.currentIndex == -1 ? (TextUtils.isEmpty(idForLoad) ? -1 : ArticlesActivity.this.adapter.getIndexById(idForLoad)) : ArticlesActivity.this.currentIndex;

                                        if (articleIndex == -1) {
                                            articleIndex = 0;
                                        }

                                        // The pager starts at 0, and ViewPager reports a selection
                                        // only when the position changes, so page 0 is loaded here
                                        // by hand. For other positions the page callback loads the
                                        // article, and suppressPageEvent keeps this programmatic
                                        // jump out of swipe analytics.
                                        if (articleIndex == 0) {
                                            ArticlesActivity.this.loadArticle(articleIndex);
                                        } else {
                                            ArticlesActivity.this.suppressPageEvent = true;
                                        }

                                        // Recorded here because, for page 0, no page-selected
                                        // callback will set it.
                                        ArticlesActivity.this.currentIndex = articleIndex;

                                        ArticlesActivity.this.viewPager.setCurrentItem(articleIndex, false);
                                    }
                                }
                            });

                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Offers to retry a linked article that could not be shown. Yes re-requests the page under a
     * new callback id, so its reply passes through onEventMainThread(CallbackEvent) again. No only
     * closes the dialog. The dialog style follows the stored settings_theme, with 1 picking the
     * dark AlertDialog style.
     */
    private void showReloadDialog(final String articleId, final String issuer, final String url) {
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        Resources res = getResources();
        int dialogTheme = theme == 1 ? R.style.Base_AlertDialog_AppCompat : R.style.Base_Theme_AppCompat_Light;
        new AlertDialog.Builder(new ContextThemeWrapper(ArticlesActivity.this, dialogTheme)).setIcon(android.R.drawable.ic_dialog_alert).setTitle(res.getString(R.string.article_not_found)).setMessage(res.getString(R.string.one_article_question)).setPositiveButton(res.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (!TextUtils.isEmpty(articleId)) {
                    // A new id makes any late reply to the earlier request be ignored.
                    articleCallbackId = articleId.hashCode() + System.currentTimeMillis();
                    ArticleHelper.getInstance().requestPage(articleId, issuer, url, false, new CallbackEvent(articleCallbackId));
                }
            }

        }).setNegativeButton(res.getString(R.string.no_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Builds the views and the empty pager before any data exists. It then loads data at once when
     * a handshake is present; otherwise it shows progress, runs SplashLoadTask, and continues in
     * onEventMainThread(BaseStateEvent).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_articles);

        viewPager = (ViewPager) findViewById(ResourceIds2.viewpager);

        topMargin = findViewById(ResourceIds2.actionBarSizeTopMargin);
        topMargin.setVisibility(View.GONE);

        // On recreation, the last article id is restored and, when the intent has extras, the
        // cached list is checked. The list is reused only if ArticlesCache still holds a list with
        // the saved hash; otherwise the cache is reset. A saved hash of 0 means no list was saved,
        // and the cache is reset too.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("ArticleId")) && getIntent().getExtras() != null) {

                initialArticleId = savedInstanceState.getString("ArticleId");

                int articlesHash = savedInstanceState.getInt("ArticlesHash", 0);

                if (articlesHash != 0) {
                    ArticlesCache cache = ArticlesCache.INSTANCE;
                    ArrayList originalArticles = cache.getArticles();
                    if (originalArticles != null && articlesHash == cache.getArticlesHash()) {
                        articles = originalArticles;
                    } else {
                        cache.resetArticlesCache();
                    }
                } else {
                    ArticlesCache.INSTANCE.resetArticlesCache();
                }

            }
        }

        // Theme 0 gives a white pager background; any other stored value gives black.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        if (theme == 0) {
            viewPager.setBackgroundColor(Color.WHITE);
        } else {
            viewPager.setBackgroundColor(Color.BLACK);
        }

        this.theme = theme;

        progressView = (ProgressView) findViewById(ResourceIds2.activity_progress_view);
        // The progress view stays hidden until a load or request starts.
        progressView.setTheme(0);
        progressView.hideProgress();
        progressView.setVisibility(View.GONE);

        // The adapter must exist before the page listener and loadOnCreate, since both use it.
        adapter = new ArticlesPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive in memory.
        viewPager.setOffscreenPageLimit(1);

        // Every selection loads that page's article state. An ArticleSwipe event follows only for
        // user-driven selections, with favorites, search, or the feed and section titles as
        // context. It is skipped when the page has no id or the feed titles are missing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // loadArticle runs first so that articleId in the check below already belongs to
                // the newly selected page.
                loadArticle(position);

                currentIndex = position;

                if (suppressPageEvent) {
                    suppressPageEvent = false;
                } else {

                    if (!TextUtils.isEmpty(articleId) && (parentSource == 30 || parentSource == 10 || (feedSection != null && feedSection.section != null && feedSection.feed != null && !TextUtils.isEmpty(feedSection.section.getTitle()) && !TextUtils.isEmpty(feedSection.feed.getTitle())))) {

                        final AnalyticsEvent event;
                        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
                        if (parentSource == 30) {
                            builder.setFavoritesScreen();
                            // ScreenState is static and shared, so every path that logs analytics
                            // rewrites all four of its fields to match the current screen.
                            ScreenState.feedTitle = null;
                            ScreenState.sectionTitle = null;
                            ScreenState.isFavoritesScreen = true;
                            ScreenState.isSearchScreen = false;
                        } else if (parentSource == 10) {
                            builder.setSearchScreen();
                            ScreenState.feedTitle = null;
                            ScreenState.sectionTitle = null;
                            ScreenState.isFavoritesScreen = false;
                            ScreenState.isSearchScreen = true;
                        } else {
                            builder.setSectionTitle(feedSection.section.getTitle().toLowerCase());
                            builder.setFeedTitle(feedSection.feed.getTitle().toLowerCase());
                            ScreenState.feedTitle = feedSection.feed.getTitle().toLowerCase();
                            ScreenState.sectionTitle = feedSection.section.getTitle().toLowerCase();
                            ScreenState.isFavoritesScreen = false;
                            ScreenState.isSearchScreen = false;
                        }
                        event = builder.build();

                        // The event goes out on the application context rather than the activity.
                        Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "ArticleSwipe", event);
                    }
                }

            }

        });

        toolbar = (Toolbar) findViewById(ResourceIds2.toolbar);
        // The title is blanked and the toolbar becomes the support action bar, so the options menu
        // and Up button appear in it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Icons are wrapped and mutated before the white tint, so the tint does not spread to
        // other users of the same drawable state.
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            Drawable wrapped = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(wrapped.mutate(), Color.WHITE);
            toolbar.setOverflowIcon(wrapped);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Tint the Up / Back/ X icon manually
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            Drawable wrapped = DrawableCompat.wrap(navigationIcon);
            DrawableCompat.setTint(wrapped.mutate(), Color.WHITE);
            toolbar.setNavigationIcon(wrapped);
        }

        // Runs after the toolbar is set and this.theme is known, since both are read inside.
        applyAppBarStyle();

        // Without a handshake, loading the data waits for SplashLoadTask, and stateEvent
        // identifies its result.
        if (HandshakeManager.hasHandshake()) {
            loadOnCreate();
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.showProgress();
            stateEvent = new BaseStateEvent();
            new SplashLoadTask(stateEvent).executeOnThreadCustomExecutor(SplashLoadTask.class.getSimpleName(), new Void[]{null});
        }
    }

    /**
     * Applies the article app-bar background and the status bar for the current theme. The
     * DoResetStyle handler calls it again so a theme switch recolours the bars. It does nothing
     * before the toolbar has been found.
     */
    private void applyAppBarStyle() {
        if (toolbar == null) return;
        toolbar.setBackgroundResource(DrawableIds2.appbar_article);
        ThemeColors.applyStatusBarTheme(this, theme);
    }

    /**
     * When menuDisabled is set the menu stays empty. Otherwise the article menu is built from the
     * current issuer and id, plus whether a url is known.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuDisabled) {
            return true;
        } else {
            onCreateOptionsArticleMenu(menu, articleIssuer, articleId, !TextUtils.isEmpty(articleUrl));
            return true;
        }
    }

    /**
     * Closes the adapter and releases all native ad loaders before the base teardown. Any
     * exception, including one from super.onDestroy, is logged rather than thrown.
     */
    @Override
    public void onDestroy() {
        try {
            if (adapter != null) adapter.close();
            NativeAdLoaderFactory.INSTANCE.releaseAll();
            super.onDestroy();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Selecting a news tab elsewhere closes this screen.
     */
    public void onEvent(SelectedNewsTab a) {
        this.finish();
    }

    /**
     * Handles only the splash task started in onCreate. Status code 2 continues into loadOnCreate,
     * and any other status finishes the activity.
     */
    public void onEventMainThread(BaseStateEvent event) {
        if (stateEvent == null || !stateEvent.equals(event))
            return;

        progressView.hideProgress();
        progressView.setVisibility(View.GONE);

        if (stateEvent.getStatusCode() == 2)
            loadOnCreate();
        else {
            finish();
        }
    }

    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUpFromChild(Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    /**
     * Dispatches toolbar actions by item id. Each matched action returns true even when a missing
     * title, url or id makes it do nothing. Only the comments action without an id or issuer, and
     * unknown ids, fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share goes ahead only when a title and url are set and ExternalLinkOpener.canShare
        // returns true. The ArticleShare event is then logged only when an id and a screen context
        // exist.
        if (id == ResourceIds2.menu_action_toolbar_share) {

            if (TextUtils.isEmpty(articleTitle)) return true;
            if (TextUtils.isEmpty(articleUrl)) return true;

            if (!ExternalLinkOpener.canShare(this, articleTitle, articleUrl)) return true;

            if (TextUtils.isEmpty(articleId)) return true;

            // This context check precedes every analytics event in this method. Favorites and
            // search need nothing more, while a feed needs both its section and feed titles.
            if (parentSource != 30 && parentSource != 10 && (feedSection == null || feedSection.section == null || feedSection.feed == null || TextUtils.isEmpty(feedSection.section.getTitle()) || TextUtils.isEmpty(feedSection.feed.getTitle())))
                return true;

            final AnalyticsEvent event;
            AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
            if (parentSource == 30) {
                builder.setFavoritesScreen();
                ScreenState.feedTitle = null;
                ScreenState.sectionTitle = null;
                ScreenState.isFavoritesScreen = true;
                ScreenState.isSearchScreen = false;
            } else if (parentSource == 10) {
                builder.setSearchScreen();
                ScreenState.feedTitle = null;
                ScreenState.sectionTitle = null;
                ScreenState.isFavoritesScreen = false;
                ScreenState.isSearchScreen = true;
            } else {
                builder.setSectionTitle(feedSection.section.getTitle().toLowerCase());
                builder.setFeedTitle(feedSection.feed.getTitle().toLowerCase());
                ScreenState.feedTitle = feedSection.feed.getTitle().toLowerCase();
                ScreenState.sectionTitle = feedSection.section.getTitle().toLowerCase();
                ScreenState.isFavoritesScreen = false;
                ScreenState.isSearchScreen = false;
            }
            builder.setArticleId(articleId);
            event = builder.build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "ArticleShare", event);

            return true;

        }

        // Opening in a browser needs only a url.
        if (id == ResourceIds2.menu_action_toolbar_open_browser) {

            if (TextUtils.isEmpty(articleUrl)) return true;

            ExternalLinkOpener.openInBrowser(this, articleUrl);

            return true;

        }
        if (id == ResourceIds2.menu_action_toolbar_copy_link_of_article) {

            if (TextUtils.isEmpty(articleUrl)) return true;

            // The article url is passed as both arguments to the clipboard helper.
            FontScaler.copyToClipboard(articleUrl, articleUrl);

            return true;

        }

        // Error reporting follows the same checks as sharing, with canReport in place of canShare,
        // and logs ArticleReportError.
        if (id == ResourceIds2.menu_action_toolbar_typo_error) {

            if (TextUtils.isEmpty(articleTitle)) return true;
            if (TextUtils.isEmpty(articleUrl)) return true;

            if (!ExternalLinkOpener.canReport(this, articleTitle, articleUrl))
                return true;

            if (TextUtils.isEmpty(articleId)) return true;

            if (parentSource != 30 && parentSource != 10 && (feedSection == null || feedSection.section == null || feedSection.feed == null || TextUtils.isEmpty(feedSection.section.getTitle()) || TextUtils.isEmpty(feedSection.feed.getTitle())))
                return true;

            final AnalyticsEvent event;
            AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
            if (parentSource == 30) {
                builder.setFavoritesScreen();
                ScreenState.feedTitle = null;
                ScreenState.sectionTitle = null;
                ScreenState.isFavoritesScreen = true;
                ScreenState.isSearchScreen = false;
            } else if (parentSource == 10) {
                builder.setSearchScreen();
                ScreenState.feedTitle = null;
                ScreenState.sectionTitle = null;
                ScreenState.isFavoritesScreen = false;
                ScreenState.isSearchScreen = true;
            } else {
                builder.setSectionTitle(feedSection.section.getTitle().toLowerCase());
                builder.setFeedTitle(feedSection.feed.getTitle().toLowerCase());
                ScreenState.feedTitle = feedSection.feed.getTitle().toLowerCase();
                ScreenState.sectionTitle = feedSection.section.getTitle().toLowerCase();
                ScreenState.isFavoritesScreen = false;
                ScreenState.isSearchScreen = false;
            }
            builder.setArticleId(articleId);
            event = builder.build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "ArticleReportError", event);

            return true;

        }

        if (id == ResourceIds2.menu_action_toolbar_open_comments) {

            if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer)) {

                // The comments action runs openComments on a new thread. It counts as handled only
                // when both id and issuer are known.
                new Thread(new Runnable() {

                    public void run() {
                        openComments();
                    }

                }).start();

                return true;

            }

        }

        // Stores the new theme and posts DoResetStyle, whose handler rebuilds the menu and the app
        // bar. Because this.theme is updated here as well, onResume finds the values equal and
        // does not post a second reset.
        if (id == ResourceIds2.menu_action_toolbar_switch_to_black) {
            ApiEngineHelper.getInstance().putIntValue("settings_theme", 1);
            theme = 1;
            new DoResetStyle().post();
            return true;
        }

        if (id == ResourceIds2.menu_action_toolbar_switch_to_white) {
            ApiEngineHelper.getInstance().putIntValue("settings_theme", 0);
            theme = 0;
            new DoResetStyle().post();
            return true;
        }

        if (id == ResourceIds2.menu_action_toolbar_change_font_size) {
            // Opens settings at the font section through the main handler, with the same flag pair
            // used for the other screens started here.
            StarterActivity a = new StarterActivity.StarterActivityBuilder(SettingsActivity.class)
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addBooleanExtra("OPEN_FONTS_SETTINGS", true)
                    .build();
            ReaderApp.getInstance2().getMainHandler().post(a);
            fontSizeChanged = true;
            return true;
        }

        // A second tap while a FavoriteTask is running is ignored. The task, with argument 1 here
        // and 2 for removal, starts before the analytics checks, so the request goes out even when
        // no ArticleBecomeFavorite event is logged.
        if (id == ResourceIds2.menu_action_toolbar_add_favourite) {

            if (favoriteInProgress) return true;
            favoriteInProgress = true;

            progressView.setVisibility(View.VISIBLE);
            progressView.showProgress();
            new FavoriteTask(articleIssuer, articleId, 1).start();

            if (TextUtils.isEmpty(articleId)) return true;

            if (parentSource != 30 && parentSource != 10 && (feedSection == null || feedSection.section == null || feedSection.feed == null || TextUtils.isEmpty(feedSection.section.getTitle()) || TextUtils.isEmpty(feedSection.feed.getTitle())))
                return true;

            final AnalyticsEvent event;
            AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
            if (parentSource == 30) {
                builder.setFavoritesScreen();
                ScreenState.feedTitle = null;
                ScreenState.sectionTitle = null;
                ScreenState.isFavoritesScreen = true;
                ScreenState.isSearchScreen = false;
            } else if (parentSource == 10) {
                builder.setSearchScreen();
                ScreenState.feedTitle = null;
                ScreenState.sectionTitle = null;
                ScreenState.isFavoritesScreen = false;
                ScreenState.isSearchScreen = true;
            } else {
                builder.setSectionTitle(feedSection.section.getTitle().toLowerCase());
                builder.setFeedTitle(feedSection.feed.getTitle().toLowerCase());
                ScreenState.feedTitle = feedSection.feed.getTitle().toLowerCase();
                ScreenState.sectionTitle = feedSection.section.getTitle().toLowerCase();
                ScreenState.isFavoritesScreen = false;
                ScreenState.isSearchScreen = false;
            }
            builder.setArticleId(articleId);
            event = builder.build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "ArticleBecomeFavorite", event);

            return true;

        }

        if (id == ResourceIds2.menu_action_toolbar_remove_favourite) {

            if (favoriteInProgress) return true;
            favoriteInProgress = true;

            progressView.setVisibility(View.VISIBLE);
            progressView.showProgress();

            new FavoriteTask(articleIssuer, articleId, 2).start();
            return true;
        }


        // Up returns to the source screen chosen by parentSource, reusing an existing instance
        // through REORDER_TO_FRONT, then finishes this activity. 0 and any unrecognised value go
        // to MainActivity.
        if (android.R.id.home == id) {
            Intent intent;
            if (this.parentSource == 10) {
                intent = new Intent(this, SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else if (this.parentSource == 30) {
                intent = new Intent(this, FavoritesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else if (this.parentSource == 60) {
                intent = new Intent(this, TagActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with setArticleAsOpened in loadArticle. The commit runs every time the screen
        // leaves the foreground.
        ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance2());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks up a theme stored while this screen was away by comparing the saved value with
        // this.theme.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        if (theme != this.theme) {
            this.theme = theme;
            new DoResetStyle().post();
        }

        // The flag is set before the request, so the notification permission is asked for at most
        // once.
        if (!GlobalInjectionsKt.corePrefs().getNotificationPermissionRequestedFlag()) {
            GlobalInjectionsKt.corePrefs().setNotificationPermissionRequestedFlag(true);
            FirebaseMessagingWrapperImpl.INSTANCE.requestPermission(this);
        }
    }

    /**
     * Saves the id of the current page. When the adapter holds a list, the list is parked in
     * ArticlesCache under its hashCode and only that hash goes into the bundle. onCreate later
     * reuses the list only if the cache still holds one with the same hash.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
        if (viewPager != null) {

                String id = adapter.getFirstArticleIdByIndex(currentIndex);

                if (!TextUtils.isEmpty(id)) {

                    outState.putString("ArticleId", id);

                    if (!adapter.getOriginalArticles().isEmpty()) {
                        int articlesHash = adapter.getOriginalArticles().hashCode();
                        ArticlesCache.INSTANCE.save(articlesHash, adapter.getOriginalArticles());

                        outState.putInt("ArticlesHash", articlesHash);
                    }
                }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; the base activity may have
        // registered this activity on the same bus already.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here matches the registration in onStart, so handlers never run while the
        // activity is stopped.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        // Dismiss the incision sheet if it exists
        if (incisionDialog != null) {
            incisionDialog.dismiss();
            // Cleared so the next IncisionDataExpandEvent builds a fresh dialog.
            incisionDialog = null;
        }
    }

    /**
     * Starts a tag request with a new callback id (item hash plus current time). Progress is shown
     * until the matching TagCallbackEvent arrives.
     */
    @Override
    public void selectTag(TagItem tagItem) {
        tagCallbackId = tagItem.hashCode() + System.currentTimeMillis();
        progressView.setVisibility(android.view.View.VISIBLE);
        progressView.showProgress();
        ArticleHelper.getInstance().requestTag(new TagCallbackEvent(tagCallbackId, tagItem));
    }

    /**
     * A linked-article tap is acted on only when id, issuer and url are all present. Otherwise
     * nothing happens and no progress appears.
     */
    @Override
    public void selected(LinkedArticleItem article) {
        if (!TextUtils.isEmpty(article.getLinkedArticleId()) && !TextUtils.isEmpty(article.getLinkedArticleIssuer()) && !TextUtils.isEmpty(article.getUrl())) {
            linkedArticle = article;
            articleCallbackId = article.getLinkedArticleId().hashCode() + System.currentTimeMillis();

            progressView.setVisibility(android.view.View.VISIBLE);
            progressView.showProgress();

            ArticleHelper.getInstance().requestPage(article.getLinkedArticleId(), article.getLinkedArticleIssuer(), article.getUrl(), false, new CallbackEvent(articleCallbackId));

        }
    }

    public final void openComments() {
    }

    /**
     * Debounces ad prefetch. Any pending post is cancelled and a new
     * StartPrefetchAdsInArticleEvent post is scheduled 1500 ms later on the main handler, so a
     * fast swipe through several pages prefetches only for the page left on screen.
     */
    public final void prefetchAds(final String articleId) {

        if (TextUtils.isEmpty(articleId)) return;

        if (prefetchAdsRunnable != null) {
            ReaderApp.getInstance2().getMainHandler().removeCallbacks(prefetchAdsRunnable);
            prefetchAdsRunnable = null;
        }

        // The event object is created now, with this article id; its post happens only when the
        // runnable runs.
        prefetchAdsRunnable = new StartPrefetchAdsInArticleEvent(articleId)::post;

        ReaderApp.getInstance2().getMainHandler().postDelayed(prefetchAdsRunnable, 1500);

    }

    /**
     * Refreshes the per-page fields for the page at index and rebuilds the menu, with four
     * outcomes. A null or empty list clears state and keeps the menu enabled. A page that is not
     * an ArticleFull clears state and disables the menu. An ArticleFull missing its id, url, title
     * or issuer clears state. A complete ArticleFull starts the ad prefetch, marks the article
     * opened and logs ScreenView when a context exists. Callers pass a position inside the list.
     */
    public final void loadArticle(int index) {

        if (adapter.getArticles() != null && !adapter.getArticles().isEmpty()) {

            menuDisabled = false;

            IArticle article = adapter.getArticles().get(index);
            if (article instanceof ArticleFull) {

                ArticleFull a = (ArticleFull)article;

                if (TextUtils.isEmpty(a.getId()) || TextUtils.isEmpty(a.getUrl()) || TextUtils.isEmpty(a.getTitle()) || TextUtils.isEmpty(a.getIssuer())) {
                    this.clearArticleState();
                    // Makes onCreateOptionsMenu run again with the cleared fields.
                    invalidateOptionsMenu();
                    return;
                } else {

                    postAria(a);

                    prefetchAds(a.getId());

                    articleId = a.getId();
                    articleTitle = a.getTitle();
                    articleIssuer = a.getIssuer();
                    articleUrl = a.getUrl();
                    String articleType = a.getType();

                    if (!TextUtils.isEmpty(articleId)) {

                        ApiEngineHelper.getInstance().setArticleAsOpened(getBaseContext(), articleId);

                        final AnalyticsEvent event;
                        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();

                        if (10 == parentSource) {
                            builder.setSearchScreen();

                            ScreenState.feedTitle = null;
                            ScreenState.sectionTitle = null;
                            ScreenState.isFavoritesScreen = false;
                            ScreenState.isSearchScreen = true;
                        } else if (30 == parentSource) {
                            builder.setFavoritesScreen();

                            ScreenState.feedTitle = null;
                            ScreenState.sectionTitle = null;
                            ScreenState.isFavoritesScreen = true;
                            ScreenState.isSearchScreen = false;
                        } else {
                            if (feedSection != null && feedSection.section != null && feedSection.feed != null && !TextUtils.isEmpty(feedSection.feed.getTitle()) && !TextUtils.isEmpty(feedSection.section.getTitle())) {

                                builder.setFeedTitle(feedSection.feed.getTitle().toLowerCase());
                                builder.setSectionTitle(feedSection.section.getTitle().toLowerCase());

                                ScreenState.feedTitle = feedSection.feed.getTitle().toLowerCase();
                                ScreenState.sectionTitle = feedSection.section.getTitle().toLowerCase();
                                ScreenState.isFavoritesScreen = false;
                                ScreenState.isSearchScreen = false;
                            } else {
                                // Without feed titles the ScreenView event is skipped rather than
                                // sent without a context, and ScreenState keeps its previous
                                // values.
                                builder = null;
                            }
                        }

                        if (builder != null && !TextUtils.isEmpty(articleId)) {
                            builder.setArticleId(articleId);
                            builder.setArticleType(articleType);
                            builder.setScreenName("Article");
                            event = builder.build();

                            Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "ScreenView", event);
                        }
                    }

                    invalidateOptionsMenu();

                }
            } else {
                menuDisabled = true;
                clearArticleState();
                invalidateOptionsMenu();
                return;
            }

        } else {
            menuDisabled = false;
            clearArticleState();
            invalidateOptionsMenu();
        }

    }

    /**
     * Nulls the four per-page fields, so menu actions and analytics that depend on them return
     * early.
     */
    public final void clearArticleState() {
        articleId = null;
        articleTitle = null;
        articleIssuer = null;
        articleUrl = null;
    }

    /**
     * Posted after a theme switch; it rebuilds the menu and recolours the app bar for the new
     * theme.
     */
    public void onEvent(DoResetStyle a) {
        invalidateOptionsMenu();
        applyAppBarStyle();
    }

    /**
     * Applies the favorites list fetched by loadOnCreate. Empty bundles, and lists whose first
     * element is an ArticleShort, are ignored. Otherwise the pager moves to the remembered
     * articleId, or to page 0 when it is absent, using the same page-0 rule as loadOnCreate.
     */
    public void onEventMainThread(FavoriteBundle bundle) {
        if (bundle == null || bundle.getList() == null || bundle.getList().isEmpty())
            return;

        if (bundle.getList().get(0) instanceof ArticleShort)
            return;

        adapter.setArticles(bundle.getList());
        adapter.notifyDataSetChanged();

        // For example, an articleId found at position 4 gives 4, so suppressPageEvent is set and
        // the page callback loads it. An id that is not found gives -1, which becomes 0.
        int articleIndex = (!TextUtils.isEmpty(articleId)) ? adapter.getIndexById(articleId) : 0;

        if (articleIndex == -1) {
            articleIndex = 0;
        }

        if (articleIndex == 0) {
            loadArticle(articleIndex);
        } else {
            suppressPageEvent = true;
        }

        viewPager.setCurrentItem(articleIndex, false);
    }

    /**
     * Acts only on results for the article on screen that were requested from the toolbar. If
     * commenting is closed, a centred toast is shown. If it is open, CommentsActivity starts and a
     * Comments ScreenView is logged.
     */
    public void onEventMainThread(IncomingPopularCommentsResult e) {

        if (e.getArticleId().equals(articleId)) {
            boolean hasPopular = e.isCommentingOpen();

            if (e.isFromToolbar()) {
                if (!hasPopular) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.comments_closed_text), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    StarterActivity a = new StarterActivity.StarterActivityBuilder(CommentsActivity.class)
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addStringExtra("ArticleId", articleId)
                            .addStringExtra("Issuer", articleIssuer)
                            .build();
                    ReaderApp.getInstance2().getMainHandler().post(a);
                    final AnalyticsEvent event;
                    AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
                    builder.setArticleId(articleId);
                    builder.setScreenName("Comments");
                    event = builder.build();
                    Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "ScreenView", event);
                }
            }

        }
    }

    /**
     * Ends the favourite operation started from the menu. It hides progress, allows the next
     * favourite tap, shows any message and rebuilds the menu.
     */
    public void onEventMainThread(FavoriteOperationFinishedEvent e) {

        progressView.hideProgress();
        progressView.setVisibility(View.GONE);
        favoriteInProgress = false;

        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        invalidateOptionsMenu();
    }

    public void onEventMainThread(LikeDislikeOperationFinishedEvent e) {
        progressView.hideProgress();
        progressView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Progress is shown only when isResumedState reports true.
     */
    public void onEventMainThread(
            LikeDislikeOperationStartedEvent a) {
        if (isResumedState()) {
            progressView.setVisibility(android.view.View.VISIBLE);
            progressView.showProgress();
        }
    }

    public void onEventMainThread(BaseEvent a) {
    }

    /**
     * Only the reply to the latest tag request is handled. Error codes 200, 2 and 300 stop once
     * progress is hidden. Any other code opens TagActivity with the tag item and tag feed carried
     * by the event.
     */
    public void onEventMainThread(TagCallbackEvent e) {
        if (e.getEventId() == tagCallbackId) {
            progressView.hideProgress();
            progressView.setVisibility(View.GONE);

            if (e.getErrorCode() == 200 || e.getErrorCode() == 2 || e.getErrorCode() == 300) {
                return;
            }

            StarterActivity a = new StarterActivity.StarterActivityBuilder(TagActivity.class)
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addSerializableExtra("tagItem", e.getTagItem())
                    .addSerializableExtra("tagFeed", e.getTagFeed())
                    .build();
            ReaderApp.getInstance2().getMainHandler().post(a);
        }
    }

    /**
     * Handles the reply to the latest linked-article request. Code 300 only hides progress. For
     * codes other than 200 and 2, the article is read with getOneArticle and opened in
     * ArticleActivity when complete; otherwise the reload dialog is offered. For 200 or 2, the url
     * opens in a browser, and the dialog is offered if that fails.
     */
    public void onEventMainThread(CallbackEvent e) {
        if (e.getEventId() == articleCallbackId) {
            progressView.hideProgress();
            progressView.setVisibility(View.GONE);

            if (e.getErrorCode() == 300) {
                return;
            }

            // When the event names an article id and issuer, they replace the item saved at tap
            // time.
            if (!TextUtils.isEmpty(e.articleId) && !TextUtils.isEmpty(e.issuer)) {
                linkedArticle = new LinkedArticleItem();
                linkedArticle.setIssuer(e.issuer);
                linkedArticle.setId(e.articleId);
            }

            if (e.getErrorCode() != 200 && e.getErrorCode() != 2) {
                if (!TextUtils.isEmpty(linkedArticle.getLinkedArticleId()) && !TextUtils.isEmpty(linkedArticle.getLinkedArticleIssuer())) {
                    ArticleFull article = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance2(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getLinkedArticleId());
                    // An article counts as usable only with a non-empty body and a non-empty id,
                    // url, issuer and title; anything less leads to the reload dialog.
                    if (article == null || article.getBody() == null || article.getBody().isEmpty() || TextUtils.isEmpty(article.getId()) || TextUtils.isEmpty(article.getUrl()) || TextUtils.isEmpty(article.getIssuer()) || TextUtils.isEmpty(article.getTitle())) {
                        showReloadDialog(linkedArticle.getLinkedArticleId(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getUrl());
                        return;
                    }

                    // The extras carry the fields read back from storage, with the publish time
                    // passed as a string.
                    StarterActivity a = new StarterActivity.StarterActivityBuilder(ArticleActivity.class)
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addStringExtra("ArticleId", article.getId())
                            .addStringExtra("Url", article.getUrl())
                            .addStringExtra("PublishedAt", String.valueOf(article.getPublishedAt()))
                            .addStringExtra("Issuer", article.getIssuer())
                            .addStringExtra("Title", article.getTitle())
                            .addBooleanExtra("isArticleLoaded", true)
                            .build();
                    ReaderApp.getInstance2().getMainHandler().post(a);

                } else if (linkedArticle != null && !TextUtils.isEmpty(linkedArticle.getLinkedArticleId()) && !TextUtils.isEmpty(linkedArticle.getLinkedArticleIssuer())) {
                    showReloadDialog(linkedArticle.getLinkedArticleId(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getUrl());
                }
            } else {
                if (linkedArticle != null && !TextUtils.isEmpty(linkedArticle.getLinkedArticleId()) && !TextUtils.isEmpty(linkedArticle.getLinkedArticleIssuer()) && !TextUtils.isEmpty(linkedArticle.getUrl())) {
                    boolean result = ExternalLinkOpener.openInBrowser(this, linkedArticle.getUrl());
                    if (!result) {
                        showReloadDialog(linkedArticle.getLinkedArticleId(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getUrl());
                    }
                }
            }

        }
    }

    /**
     * Ignored unless the screen is resumed. One dialog is reused: each event is bound to it, an
     * open dialog is refreshed in place, and a closed one is shown.
     */
    public void onEventMainThread(IncisionDataExpandEvent event) {
        if (!isResumedState()) return;

        if (incisionDialog == null) {
            incisionDialog = new IncisionDialog(this, StyleResourceIds.IncisionBottomSheetDialogTheme);
        }

        incisionDialog.bindEvent(event);

        if (incisionDialog.isShowing()) {
            incisionDialog.refresh();
            return;
        }

        incisionDialog.show();
    }
}
