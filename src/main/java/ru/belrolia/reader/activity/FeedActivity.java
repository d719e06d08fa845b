/*
 * Hosts the news screen: a toolbar kept hidden, a navigation helper, a back-press handler and a
 * floating button, with news fragments swapped into one container view. On each resume the
 * activity loads right away if a handshake exists. Otherwise it starts a splash load task carrying
 * a BaseStateEvent, and the matching event later either loads or finishes the activity. Loading
 * posts a delayed event that attaches the tabs fragment when neither it nor a feed page is
 * present, then applies the theme. EventBus events drive fragment swaps, toolbar titles, theme
 * resets, rating-fragment removal and the button's scroll-driven slide. Every fragment is tagged
 * and found by its class name.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ru.belrolia.reader5.ui.fragment.FeedFragment;
import com.NewsTabsFragment;
import com.ColorResources;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.SettingsClickAction;
import com.LayoutResources;
import com.MainActivityCallbacks;
import com.SearchClickAction;
import ru.belrolia.reader.R;

import androidx.core.content.ContextCompat;
import com.ResourceIds2;
import com.BackExitHandler;
import com.NavigationHelper;
import com.HandshakeManager;
import de.greenrobot.event.EventBus;
import com.RatingFragment;
import com.SplashLoadTask;
import com.NewsToStartClickListener;
import androidx.core.graphics.drawable.DrawableCompat;
import com.FavoriteClickAction;
import com.ThemeColors;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.BaseStateEvent;
import ru.belrolia.reader4.event.HideRateFragmentEvent;
import ru.belrolia.reader4.event.HsUpdated;
import ru.belrolia.reader4.event.feed.FirstItemScrolled;
import ru.belrolia.reader4.event.feed.NewsScrolled;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;
import ru.belrolia.reader4.event.feed.ShowNewsPageFragment;
import ru.belrolia.reader4.event.feed.ShowNewsRootFragment;
import ru.belrolia.reader4.event.feed.UpdateFeedBarTitle;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.riadata.core.utils.StarterActivity;

/**
 * Main feed screen that hosts the news fragments.
 */
public class FeedActivity extends BaseActivity implements MainActivityCallbacks {

    public Toolbar toolbar;
    public int toolbarHeight;
    public View container;
    public FloatingActionButton fab;

    public NavigationHelper navHelper;

    public BackExitHandler backPressHandler;

    /**
     * A value of -1 means the setting has not been read yet; applyTheme reads "settings_theme"
     * lazily, and DoResetStyle reads it again.
     */
    public int theme = -1;

    /**
     * State event handed to the handshake task in {@link #onResume()};
     * the result event is matched against it.
     */
    public BaseStateEvent pendingStateEvent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes right after the layout is set, so events posted during the rest of
        // setup already reach this activity.
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_main);
        // EventBus register
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps this instance from being registered twice, which the
            // bus rejects.
            EventBus.getDefault().register(this);
        }

        toolbar = (Toolbar)findViewById(ResourceIds2.toolbar);
        toolbarHeight = toolbar.getHeight();
        setSupportActionBar(toolbar);

        // The saved state lets the helper restore itself, and onSaveInstanceState hands it back.
        // The helper must exist before applyTheme or any back key press, since both use it without
        // a null check.
        navHelper = new NavigationHelper(this, toolbar, savedInstanceState);
        navHelper.setup();

        backPressHandler = new BackExitHandler(this);

        // the "container" is the outer layout that contains the "inner" fragments
        container = findViewById(ResourceIds2.container_main);

        // The toolbar gets a translucent black background (alpha 100 of 255) and an opaque white
        // title, then is hidden at once with GONE.
        toolbar.setBackgroundColor(Color.argb(100, 0, 0, 0));
        toolbar.setTitleTextColor(Color.argb(255, 255, 255, 255));

        hideToolbar();
        tintToolbarIcons(toolbar, Color.WHITE);

        getWindow().setStatusBarColor(Color.BLACK);

        fab = (FloatingActionButton) findViewById(ResourceIds2.fab);
        // The button's tint comes from the theme colour resource, resolved against this activity's
        // context.
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.news_bg_w_theme)));

        // Start with the button moved below the screen edge
        fab.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The bottom margin is cached the first time it is needed. The
                        // NewsScrolled handler does the same, so whichever runs first fills the
                        // shared field.
                        if (fabBottomMargin == 0) {
                            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
                            fabBottomMargin = params.bottomMargin;
                        }

                        // The posted runnable runs after layout, so getHeight is real. A duration
                        // of 0 jumps straight there; for example, height 56 and margin 16 give a
                        // translation of 72 px, just past the bottom edge.
                        fab.animate().translationY(fab.getHeight() + fabBottomMargin).setDuration(0).start();
                        fab.setVisibility(View.VISIBLE);
                    }
                }
        );

        // The button stays invisible until the posted runnable has moved it off screen, so it
        // never flashes at its resting place.
        fab.setVisibility(View.INVISIBLE);
        fab.setOnClickListener(new NewsToStartClickListener());
    }


    /**
     * Each of the three icons is tinted only when present. mutate keeps the tint from spreading to
     * other users of the same drawable, and each icon is set back so the toolbar redraws with it.
     */
    public static void tintToolbarIcons(Toolbar toolbar, int color) {
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // Only the overflow icon is wrapped before tinting; the logo and navigation icon are
            // tinted in place.
            overflowIcon = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(overflowIcon.mutate(), color);
            toolbar.setOverflowIcon(overflowIcon);
        }
        Drawable logo = toolbar.getLogo();
        if (logo != null) {
            DrawableCompat.setTint(logo.mutate(), color);
            toolbar.setLogo(logo);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            DrawableCompat.setTint(navigationIcon.mutate(), color);
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    public final void loadOnResume() {
        NewsTabsFragment feedFragment = getFeedFragment();
        // A missing tabs fragment, with no feed page open in its place, is added through an event
        // posted 100 ms later rather than directly.
        if (null == feedFragment
                && getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName()) == null) {
            // Show the root news fragment if it is not attached yet
            new ShowNewsRootFragment().postDelayed(100);
        }

        // The theme is applied on every load, even when fragments already exist, so the container,
        // navigation and status bar match the current setting.
        applyTheme();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Unregistering stops the bus from delivering events to a destroyed activity. The helpers are
     * released and nulled, which the null check in onSaveInstanceState relies on.
     */
    @Override
    public void onDestroy() {
        // EventBus unregister
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (navHelper != null) {
            navHelper.release();
            navHelper = null;
        }

        if (backPressHandler != null) {
            backPressHandler.detach();
            backPressHandler = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open navigation panel takes the back key first and consumes it.
            if (navHelper.isOpen()) {
                navHelper.close();
                return true;
            }

            // Any other back press is left to the back press handler
            return backPressHandler.onBackTapped2(event);

        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item builds a new click action and calls onClick with a null view, then
        // consumes the selection; other ids go to the superclass.
        int id = item.getItemId();

        if (id == ResourceIds2.menu_action_search) {
            new SearchClickAction().onClick(null);
            return true;
        }

        if (id == ResourceIds2.menu_action_favorites) {
            new FavoriteClickAction().onClick(null);
            return true;
        }

        if (id == ResourceIds2.menu_action_settings) {
            new SettingsClickAction().onClick(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Values held by ApiEngineHelper are committed on every pause, before the superclass pause
        // runs.
        ApiEngineHelper.getInstance().commitDutyValues();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a handshake, request it first; the result arrives as a BaseStateEvent
        if (HandshakeManager.hasHandshake()) {
            loadOnResume();
        } else {
            // One event object is kept across resumes, so a result for a task started on an
            // earlier resume still matches in the BaseStateEvent handler.
            if (pendingStateEvent == null) {
                pendingStateEvent = new BaseStateEvent();
            }
            // The task runs on a custom executor named after the task class, taking no argument.
            new SplashLoadTask(pendingStateEvent).executeOnThreadCustomExecutor(SplashLoadTask.class.getSimpleName(), (Void) null);
        }

        // The app's resume hook (AppLifecycleCallbacks, registered by ReaderApp) runs for every resumed activity.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // navHelper is null after onDestroy, so saving is skipped then.
        if (navHelper != null)
            navHelper.onSaveInstanceState(outState);
    }


    public void onEventMainThread(@SuppressWarnings("unused") HsUpdated unused) {
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FirstItemScrolled event) {
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OpenArticles event) {
        // The tabs fragment opens its rows' articles; a feed page opened from the side menu takes
        // its place, and its rows' articles open here with that page's feed, as the tabs open them.
        FeedFragment page = (FeedFragment) getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
        // The tabs fragment is checked first. The article is opened only from a feed page that has
        // a current feed, when the event's parent source is not 60 and its article id is
        // non-empty.
        if (getFeedFragment() == null && page != null && page.getCurrentFeed() != null
                && event.getArticleParentSource() != 60 && !TextUtils.isEmpty(event.getArticleId())) {
            NewsTabsFragment.openArticle(page.getCurrentFeed(), event.getArticleId());
        }
    }

    @Override
    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /** The hosted news fragment asks for the action bar's items again. */
    @Override
    public void refreshActionBar() {
        invalidateOptionsMenu();
    }

    /**
     * navHelper is used without a null check, so this must be called only between onCreate and
     * onDestroy.
     */
    public void dismissNavigation() {
        navHelper.close();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(HideRateFragmentEvent event) {
        // Feedback settings open whenever the event asks for them, even if the removal was skipped
        // because the activity was not resumed.
        removeRateFragment();
        if (event.isShowFeedBackFragment()) {
            openFeedbackSettings();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BaseStateEvent event) {
        // Only react to the event requested from onResume()
        if (pendingStateEvent == null || !pendingStateEvent.equals(event)) {
            return;
        }

        // A status code of 2 continues loading; any other code ends the activity.
        if (pendingStateEvent.getStatusCode() == 2) {
            loadOnResume();
        } else {
            finish();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SelectedNewsTab event) {
    }

    public final void removeRateFragment() {
        // Fragment transactions are committed only while resumed, because a commit after the state
        // is saved throws IllegalStateException.
        if (!isResumedState()) {
            return;
        }
        if (!hasRateFragment()) {
            return;
        }
        Fragment rateFragment = getSupportFragmentManager().findFragmentByTag(RatingFragment.class.getName());
        if (rateFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(rateFragment).commit();
        }
    }

    public final NewsTabsFragment getFeedFragment() {
        // The class-name tag matches the one used in showFeedFragment. The result is null while a
        // feed page has replaced the tabs or nothing is attached yet.
        return (NewsTabsFragment) getSupportFragmentManager().findFragmentByTag(NewsTabsFragment.class.getName());
    }

    public final boolean hasRateFragment() {
        Fragment rateFragment = getSupportFragmentManager().findFragmentByTag(RatingFragment.class.getName());
        return rateFragment != null;
    }

    public void setToolbarTitle(String text) {
        // A null title becomes an empty string, so the previous title is cleared rather than kept.
        if (text == null) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(text);
        }
    }

    /**
     * Launches the settings activity with the feedback settings opened
     */
    public final void openFeedbackSettings() {
        // The launch is built with NEW_TASK and CLEAR_TOP flags and an extra that asks settings to
        // open its feedback section.
        StarterActivity starterActivity = new StarterActivity.StarterActivityBuilder(SettingsActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addBooleanExtra("OPEN_FEEDBACK_SETTINGS", true).build();
        // Posting to the main handler runs the launch after the current event handling returns.
        ReaderApp.getInstance2().getMainHandler().post(starterActivity);
    }


    /**
     * Displays the articles of the given feed, if the feed id exists
     */
    public final void openFeedArticles(String feedId, String feedTitle) {
        // Nothing happens for an empty feed id or when the activity is not resumed.
        if ((!TextUtils.isEmpty(feedId)) && isResumedState()) {
            // Open news fragment
            FeedFragment articlesFragment = FeedFragment.Companion.newInstance(feedId);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(ru.belrolia.reader.R.anim.fadein, ru.belrolia.reader.R.anim.fadeout);
            // Replacing the container removes the tabs fragment, so afterwards getFeedFragment
            // returns null and the OpenArticles handler takes over opening articles. The tag is
            // what loadOnResume and that handler look up.
            transaction.replace(ResourceIds2.container_main, articlesFragment, FeedFragment.class.getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.commit();
            setToolbarTitle(feedTitle);
            // The navigation helper is told which feed is shown so its selection matches the page.
            navHelper.selectFeed(feedId);
        }
    }

    /**
     * Displays the news root fragment, opened on the feed id from the intent if there is one
     */
    public final void showFeedFragment() {
        if (isResumedState()) {
            // Open news fragment
            NewsTabsFragment newsRootFragment;
            Intent intent = getIntent();
            // A non-empty "feed_id" extra opens the tabs on that feed; otherwise the tabs start
            // with their default.
            if (intent != null && !TextUtils.isEmpty(getIntent().getStringExtra("feed_id"))) {
                newsRootFragment = NewsTabsFragment.newInstance(getIntent().getStringExtra("feed_id"));
            } else {
                newsRootFragment = new NewsTabsFragment();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(ru.belrolia.reader.R.anim.fadein, ru.belrolia.reader.R.anim.fadeout);
            transaction.replace(ResourceIds2.container_main, newsRootFragment, NewsTabsFragment.class.getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.commit();
        }
    }

    /**
     * Main activity must always show title of current displayed fragments.
     * This handler receives event from current fragment on title change.
     */
    @SuppressWarnings("unused")
    public void onEvent(UpdateFeedBarTitle event) {

        // Null events are ignored, leaving the current title unchanged.
        if (event == null) {
            return;
        }

        setToolbarTitle(event.getTitle());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShowNewsRootFragment event) {
        // showFeedFragment does nothing unless the activity is resumed, so an event that arrives
        // while paused is dropped.
        showFeedFragment();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShowNewsPageFragment event) {
        // Feed from the intent, otherwise the default feed
        String feedId = null;
        String feedTitle = null;

        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(getIntent().getStringExtra("feed_id"))) {
            feedId = getIntent().getStringExtra("feed_id");
        }

        // The default feed is used only when its id is non-empty. A feed from the intent keeps a
        // null title, which setToolbarTitle turns into an empty title.
        if (feedId == null) {
            Feed defaultFeed = HandshakeManager.getDefaultFeed();
            if (defaultFeed != null && !TextUtils.isEmpty(defaultFeed.getId())) {
                feedId = defaultFeed.getId();
                feedTitle = defaultFeed.getTitle();
            }
        }
        // With neither an intent feed nor a usable default feed, no page is opened.
        if (feedId == null) {
            return;
        }
        openFeedArticles(feedId, feedTitle);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DoResetStyle event) {
        // The setting is read again, even if already cached, before the theme is applied, with 0
        // as the default.
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        applyTheme();
    }

    private void applyTheme() {
        // The setting is read only while the field is still -1, so later calls reuse the cached
        // value until DoResetStyle refreshes it.
        if (theme == -1) {
            theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        }
        // just notify fragment that settings changed, and it rebuild views
        NewsTabsFragment tabsFragment = getFeedFragment();
        if (tabsFragment != null) {
            tabsFragment.onSettingsChanged();
        }
        // The container's background colour is derived from the theme number, then the navigation
        // view is themed with the same number.
        int color = ThemeColors.getBackgroundColor(this, theme);
        container.setBackgroundColor(color);
        // Rebuild navigation view
        navHelper.applyTheme(theme);

        applyToolbarTheme();
    }

    private void applyToolbarTheme() {
        // Without a toolbar the status bar theme is left unchanged.
        if (toolbar == null) {
            return;
        }

        ThemeColors.applyStatusBarTheme(this, theme);
    }

    /**
     * Created on the first scroll event; its being null marks that the animator has not been
     * configured yet.
     */
    public LinearInterpolator fabInterpolator;
    public int fabBottomMargin;
    /**
     * Hides the button while scrolling down and shows it again while scrolling up.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(NewsScrolled event) {
        int dy = event.getDy();

        // View.animate returns the same animator for a view, so the interpolator and the 100 ms
        // duration set here last for every later slide. They replace the zero duration used in
        // onCreate.
        if (fabInterpolator == null) {
            fabInterpolator = new LinearInterpolator();
            fab.animate().setInterpolator(fabInterpolator);
            fab.animate().setDuration(100);
        }

        if (fabBottomMargin == 0) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            fabBottomMargin = params.bottomMargin;
        }

        // For example, with a height of 56 and a margin of 16, dy 12 slides the button to 72 px
        // (hidden), dy -5 slides it back to 0, and dy 0 leaves it where it is.
        if (dy > 0) {
            fab.animate().translationY(fab.getHeight() + fabBottomMargin).start();
        } else if (dy < 0) {
            fab.animate().translationY(0).start();
        }
    }
}
