/*
 * Shows news feeds as swipeable pages under a tab strip: onCreateView inflates the layout, builds
 * a FeedPagerAdapter linked to a ViewPager and TabLayout, and keeps the fragment registered on the
 * default EventBus until onDestroyView. The first selection is settled by a runnable posted from
 * onResume, using a feed id argument or a pending reset flag. Bus events select a tab by index or
 * feed id, rebuild the tabs when feeds change, fade the tab strip's gradient as the first list
 * item scrolls away, and open articles in ArticlesActivity.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ru.belrolia.reader.activity.ArticlesActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.HsUpdated;
import ru.belrolia.reader4.event.feed.FirstItemScrolled;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;
import ru.belrolia.reader4.event.settings.DoResetFeedsLists;
import ru.belrolia.reader4.event.settings.DoResetMain;
import ru.belrolia.reader4.fragment.ActiveTrackingFragment;
import ru.belrolia.riadata.core.utils.StarterActivity;
import ru.ria.ria.R;
import de.greenrobot.event.EventBus;

public class NewsTabsFragment extends ActiveTrackingFragment {

    private static final int DEFAULT_PAGE_LIMIT = 1;//number of offscreen pages kept on each side

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FeedPagerAdapter pagerAdapter;
    public NewsPagerListener pageChangeListener;
    public ViewGroup tabsContainer;

    /**
     * Index last chosen through a SelectedNewsTab event; also filled from the saved "tab_pos" when
     * the view is recreated.
     */
    public int currentTabIndex = 0;
    /**
     * Feed id taken from the arguments and consumed once by the onResume runnable, which selects
     * that feed and then sets this back to null.
     */
    public String feedId = null;
    /**
     * When set, the next onResume runnable shows the first tab and selects the main or day-news
     * feed, then clears it; set when no feed id is given and by the reset events.
     */
    public boolean needToResetActiveTab = false;

    /**
     * Stores feedId under "feed_id"; a null or empty id makes onCreateView request a reset to the
     * default tab instead.
     */
    public static NewsTabsFragment newInstance(String feedId) {
        Bundle args = new Bundle();
        args.putString("feed_id", feedId);
        NewsTabsFragment fragment = new NewsTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflateripper, ViewGroup container, Bundle savedInstanceState) {
        // The view can be recreated for the same fragment instance and the default EventBus
        // refuses a second registration, so registration is checked first; onDestroyView undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Saved state takes precedence: the arguments are then not read, so neither feedId nor the
        // reset flag is set on recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab_pos")) {
            currentTabIndex = savedInstanceState.getInt("tab_pos");
        } else {
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("feed_id"))) {
                feedId = getArguments().getString("feed_id");
            } else {
                needToResetActiveTab = true;
            }
        }

        View root = inflateripper.inflate(R.layout.news_main, container, false);
        tabLayout = root.findViewById(ResourceId.ui_news_root_sliding_tabs);
        viewPager = root.findViewById(ResourceId.ui_news_root_viewpager);
        tabsContainer = root.findViewById(ResourceId.ui_news_root_sliding_tabs_group);

        // Rotation value 2 on a tablet hides the tab container; the action bar is refreshed either
        // way, so the host context must be an Activity implementing MainActivityCallbacks or these
        // casts throw ClassCastException.
        if ((DeviceUtils.getRotation((Activity) getContext()) == 2) && DeviceUtils.isTablet()) {
            ((MainActivityCallbacks) getContext()).refreshActionBar();
            tabsContainer.setVisibility(View.GONE);
        } else {
            ((MainActivityCallbacks) getContext()).refreshActionBar();
            tabsContainer.setVisibility(View.VISIBLE);
        }

        final ImageView menuButton = root.findViewById(ResourceId.ui_news_root_menu_button);
        menuButton.setOnClickListener(new MenuClickListener());

        // The typeface pass walks the tab views, so it must follow setupViewPager, which creates
        // them.
        setupViewPager();
        applyTabTypeface();

        // Clearing first leaves the new TabSelectionListener as the only selection listener on the
        // tab layout.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());
        return root;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // pagerAdapter is non-null here once onCreateView has run setupViewPager.
        pagerAdapter.clearFeeds();
        super.onDestroyView();
    }

    public void onSettingsChanged() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection work runs 100 ms later on the main handler instead of inside onResume, and
        // reads the views and flags as they are at that moment.
        ReaderApp.getInstance2().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A reset wins over a feed id: page 0 is shown at once, then a SelectedNewsTab for
                // "main" when settings_ordered_main is 1, otherwise for "daynews", is posted after
                // a further 100 ms; feedId is left untouched on this path.
                if (needToResetActiveTab) {
                    needToResetActiveTab = false;
                    tabLayout.setScrollPosition(0, 0f, false);
                    viewPager.setCurrentItem(0, false);
                    if (ApiEngineHelper.getSettings().getIntValue("settings_ordered_main", 0) == 1) {
                        (new SelectedNewsTab("main")).postDelayed(100);
                    } else {
                        (new SelectedNewsTab("daynews")).postDelayed(100);
                    }
                    return;
                }

                // A pending feed id is handled once: page 0 is shown first, a SelectedNewsTab for
                // that id follows, and feedId is cleared so later resumes skip this branch.
                if (feedId != null) {
                    tabLayout.setScrollPosition(0, 0f, false);
                    viewPager.setCurrentItem(0, false);
                    (new SelectedNewsTab(feedId)).postDelayed(100);
                    feedId = null;
                } else {
                    // With nothing pending, a missing adapter is rebuilt and an empty one reloads
                    // its feeds through resetTabs.
                    if (pagerAdapter == null) {
                        setupViewPager();
                    } else {
                        if (pagerAdapter.getCount() == 0) {
                            resetTabs();
                        }
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab under "tab_pos", which onCreateView reads back into
        // currentTabIndex.
        outState.putInt("tab_pos", tabLayout.getSelectedTabPosition());
    }

    /**
     * A non-negative event index wins; otherwise the feed id is matched case-insensitively against
     * the adapter's feeds and the first match is used, so index -1 with id "MAIN" selects the
     * first feed whose id is "main". No match or an empty feed list changes nothing.
     */
    public void onEvent(SelectedNewsTab event) {
        // Since an empty id with a negative index returns here, the id is non-empty whenever the
        // lookup below runs.
        if (pagerAdapter == null || (TextUtils.isEmpty(event.getFeedId()) && event.getIndex() < 0)) {
            return;
        }

        if (event.getIndex() < 0) {
            ArrayList<Feed> items = pagerAdapter.getFeeds();

            if (items == null || items.isEmpty()) {
                return;
            }

            int searchedIndex = -1;

            for (int i = 0; i < items.size(); i++) {
                Feed feed = items.get(i);
                if (feed != null && !TextUtils.isEmpty(feed.getId())) {
                    if (event.getFeedId().equalsIgnoreCase(feed.getId())) {
                        searchedIndex = i;
                        break;
                    }
                }
            }

            if (searchedIndex == -1) {
                return;
            }

            currentTabIndex = searchedIndex;

        } else {
            currentTabIndex = event.getIndex();
        }

        // Both the pager and the tab strip's scroll position jump to the chosen index without
        // animation.
        viewPager.setCurrentItem(currentTabIndex, false);
        tabLayout.setScrollPosition(currentTabIndex, 0f, false);
    }

    /**
     * Sets the semi-bold font on every TextView directly inside each tab view; the TabLayout's
     * first child and each of its children must be ViewGroups or a cast throws. Newly built tabs
     * need another pass, as resetTabs does.
     */
    public final void applyTabTypeface() {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabStrip.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            ViewGroup tabViewGroup = (ViewGroup) tabStrip.getChildAt(i);
            int tabChildsCount = tabViewGroup.getChildCount();
            for (int j = 0; j < tabChildsCount; j++) {
                View tabChildView = tabViewGroup.getChildAt(j);
                if (tabChildView instanceof TextView) {
                    ((TextView) tabChildView).setTypeface(FontManager.getInstance().getSemiBold());
                }
            }
        }
    }

    /**
     * Drops each tab's Feed tag before resetTabs removes the tabs.
     */
    public final void clearTabTags() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(null);
            }
        }
    }

    /**
     * Tags each tab with the adapter's feed at the same position, creating and inserting a tab
     * where getTabAt gives null; only positions below the current tab count are visited, so the
     * tabs must already exist from the adapter.
     */
    public final void populateTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            final Feed feed = pagerAdapter.getFeed(i);
            if (tab != null) {
                tab.setTag(feed);
            } else {
                tab = tabLayout.newTab();
                tab.setTag(feed);
                tabLayout.addTab(tab, i);
            }
        }
    }

    /**
     * Creates a fresh adapter on the child fragment manager, keeps one offscreen page per side and
     * links the TabLayout so its tabs follow the adapter; the NewsPagerListener receives the same
     * adapter.
     */
    public final void setupViewPager() {
        pagerAdapter = new FeedPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setOffscreenPageLimit(DEFAULT_PAGE_LIMIT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        pageChangeListener = new NewsPagerListener(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter.notifyDataSetChanged();
        populateTabs();

        // The starting gradient runs top to bottom from black at alpha 100, to 85, to fully
        // transparent, the same values FirstItemScrolled gives at 100 percent visible.
        final int[] colors = {
                Color.argb(100, 0, 0, 0),
                Color.argb(85, 0, 0, 0),
                Color.argb(0, 0, 0, 0)
        };

        final GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The tab layout is made transparent so the gradient on its container shows through.
        tabLayout.setBackgroundResource(android.R.color.transparent);
        tabsContainer.setBackground(gradient);
    }

    /**
     * No TabSelectionListener is attached while tabs are removed and rebuilt from the reloaded
     * feeds, so selection changes caused by the rebuild reach none; the typeface is then reapplied
     * to the new tab views.
     */
    public final void resetTabs() {
        clearTabTags();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        pagerAdapter.loadFeeds();
        pagerAdapter.notifyDataSetChanged();
        populateTabs();
        applyTabTypeface();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());
    }

    /**
     * Tabs are rebuilt, but the reset flag is left as is, so the selection is not forced back to
     * the first tab.
     */
    public void onEventMainThread(final HsUpdated event) {
        resetTabs();
    }

    public void onEventMainThread(DoResetMain event) {
        // The flag makes the next onResume pass show the first tab and the default feed after this
        // rebuild.
        needToResetActiveTab = true;
        resetTabs();
    }

    public void onEventMainThread(DoResetFeedsLists event) {
        needToResetActiveTab = true;
        resetTabs();
    }

    /**
     * With h = 100 - visiblePercent, the three alphas rise from 100, 85 and 0 by 1.55h, 1.70h and
     * 2.55h, so at 50 percent visible they are 177, 170 and 127, and at 0 percent all reach 255.
     */
    public void onEventMainThread(FirstItemScrolled event) {
        final float colorMotionKoof = 155f / 100;
        final float color2MotionKoof = 170f / 100;
        final float color3MotionKoof = 255f / 100;
        final int offsetY1 = (int) (100 + ((100f - event.getVisiblePercent()) * colorMotionKoof));
        final int offsetY2 = (int) (85 + ((100f - event.getVisiblePercent()) * color2MotionKoof));
        final int offsetY3 = (int) (0 + ((100f - event.getVisiblePercent()) * color3MotionKoof));

        int offsetColor1, offsetColor2, offsetColor3;

        // Theme 0 tints toward red 0, green 0.82h, blue 1.56h (0, 41, 78 at h = 50); any other
        // theme moves all channels to an equal grey of 0.33h.
        if (ApiEngineHelper.getSettings().getIntValue("settings_theme", 0) == 0) {
            offsetColor1 = 0;
            offsetColor2 = (int) ((100f - event.getVisiblePercent()) * 0.82f);
            offsetColor3 = (int) ((100f - event.getVisiblePercent()) * 1.56f);
        } else {
            offsetColor1 = (int) ((100f - event.getVisiblePercent()) * 0.33f);
            offsetColor2 = (int) ((100f - event.getVisiblePercent()) * 0.33f);
            offsetColor3 = (int) ((100f - event.getVisiblePercent()) * 0.33f);
        }

        final int[] colors = {
                Color.argb(offsetY1, offsetColor1, offsetColor2, offsetColor3),
                Color.argb(offsetY2, offsetColor1, offsetColor2, offsetColor3),
                Color.argb(offsetY3, offsetColor1, offsetColor2, offsetColor3)
        };

        final GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        tabsContainer.setBackground(gradient);
    }

    public void onEventMainThread(OpenArticles event) {
        // Ignored before the adapter exists and for a parent source of 60; otherwise the article
        // opens in the selected feed, if there is one and the article id is non-empty.
        if (pagerAdapter == null || event.getArticleParentSource() == 60) {
            return;
        }
        final Feed feed = pagerAdapter.getSelectedFeed();
        if (feed == null || TextUtils.isEmpty(event.getArticleId())) {
            return;
        }
        openArticle(feed, event.getArticleId());
    }

    /** Opens the article in ArticlesActivity with its feed, as a tapped row of a feed opens it. */
    public static void openArticle(Feed feed, String articleId) {
        // Flags NEW_TASK and CLEAR_TOP are set, and the article is opened with the given feed
        // and a parent source of 0.
        final StarterActivity activity = new StarterActivity.StarterActivityBuilder(ArticlesActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addIntegerExtra("article_parent_source", 0)
                .addSerializableExtra("feed", feed)
                .addStringExtra("ArticleId", articleId).build();
        // The built StarterActivity is posted to the main handler as a Runnable, so the launch
        // runs on the main thread through the handler's queue.
        ReaderApp.getInstance2().getMainHandler().post(activity);
    }
}
