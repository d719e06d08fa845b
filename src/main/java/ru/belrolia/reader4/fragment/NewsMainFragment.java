/*
 * Shows the news section as a row of tabs over a pager, with one feed page per tab, and keeps that
 * row in step with EventBus events. onCreateView chooses where to start (a saved tab, a feed id
 * argument or the default), builds the pager and registers for events. onResume applies that
 * choice after a delay. Later events rebuild the tabs, jump to a tab or open an article. The tabs'
 * background gradient follows how much of a feed's first item is visible.
 */
package ru.belrolia.reader4.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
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

import com.StartActivityTask;
import com.NonNull3;
import com.google.android.material.tabs.TabLayout;
import com.NewsPageChangeListener;
import com.FeedPagerAdapter;
import com.DisplayUtils;
import com.BaseFragment;
import com.HostActivity;
import com.TabSelectionListener;

import java.util.ArrayList;

import ru.ria.ria.R;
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
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.listener.MenuButtonListener;
import de.greenrobot.event.EventBus;

/**
 * Subscribes to EventBus from onCreateView to onDestroyView, so the handlers below run only while
 * the view exists.
 */
public class NewsMainFragment extends BaseFragment {

    private NewsPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewGroup tabsGroup;

    private FeedPagerAdapter pagerAdapter;

    /**
     * Written from saved state or a SelectedNewsTab event; the pager and tab strip are moved to it
     * only in the SelectedNewsTab handler.
     */
    private int selectedTabIndex = 0;
    /**
     * Feed id from the arguments, used once by the onResume runnable and then set back to null.
     */
    private String pendingFeedId = null;

    /**
     * Set when there is no saved state and no feed id, and again by the reset events; only the
     * onResume runnable reads it and clears it.
     */
    public boolean defaultTabPending = false;

    /**
     * Looks two levels down the tab strip's view tree, at each tab view's children, and gives
     * every TextView found the semibold font; it must run after the tabs exist.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildsCount; i++) {
                View view = vgTab.getChildAt(i);
                if (view instanceof TextView)
                    ((TextView) view).setTypeface(FontManager.getInstance().getSemiBold());
            }
        }


    }

    /**
     * Drops the Feed tag from every tab so that rebuilt tabs do not keep old Feed objects.
     */
    private void clearTabTags() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            tab.setTag(null);
        }
    }


    /**
     * The feed id goes into the "feed_id" argument; an empty or null id leads to the default tab
     * selection instead.
     */
    public static NewsMainFragment newInstance(String feedId) {
        Bundle args = new Bundle();
        args.putString("feed_id", feedId);

        NewsMainFragment fragment = new NewsMainFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Tags each tab with the adapter's feed at the same position; if a position has no tab, a new
     * tab is created and inserted there.
     */
    private void bindTabFeeds() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab layoutTab = tabLayout.getTabAt(i);
            Feed feed = pagerAdapter.getFeed(i);
            if (layoutTab != null) {
                layoutTab.setTag(feed);
            } else {
                layoutTab = tabLayout.newTab();
                layoutTab.setTag(feed);
                tabLayout.addTab(layoutTab, i);
            }
        }
    }

    /**
     * Must run after tabLayout, viewPager and tabsGroup are found, since every step here uses
     * them.
     */
    private void setupPager() {
        pagerAdapter = new FeedPagerAdapter(getChildFragmentManager(), getActivity());

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's pages; bindTabFeeds below then tags them with their
        // feeds.
        tabLayout.setupWithViewPager(viewPager);

        pageChangeListener = new NewsPageChangeListener(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        pagerAdapter.notifyDataSetChanged();

        bindTabFeeds();

        // Starting gradient, black at alpha 100, 85 and 0 from top to bottom; this equals the
        // FirstItemScrolled gradient when the first item is 100% visible.
        int[] colors = {Color.argb(100, 0, 0, 0),
                Color.argb(85, 0, 0, 0),
                Color.argb(0, 0, 0, 0)
        };
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        tabLayout.setBackgroundResource(android.R.color.transparent);
        tabsGroup.setBackground(gd);
    }




    /**
     * Rebuilds the tab strip from empty: the tab listeners are removed before the tabs and added
     * back only after the tabs are bound again.
     */
    private void resetTabs() {
        clearTabTags();

        // recreate tabs
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();

        pagerAdapter.clearFeeds();
        pagerAdapter.notifyDataSetChanged();

        bindTabFeeds();
        applyTabTypeface();

        // reattach listeners
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull3 LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Checking first avoids registering the same subscriber twice when the view is built
        // again.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only one start source is used, in this order: a saved tab position, then a non-empty
        // feed_id argument, then the default selection.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab_pos")) {
            // saved state
            selectedTabIndex = savedInstanceState.getInt("tab_pos");
        } else if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("feed_id"))) {
            pendingFeedId = getArguments().getString("feed_id");
        } else {
            // default
            defaultTabPending = true;
        }

        View rootView = inflater.inflate(R.layout.news_main, container, false);


        tabLayout = (TabLayout) rootView.findViewById(R.id.ui_news_root_sliding_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.ui_news_root_viewpager);
        tabsGroup = rootView.findViewById(R.id.ui_news_root_sliding_tabs_group);



        // On a tablet in landscape the tab strip is hidden; the toolbar is updated in both cases.
        if (DisplayUtils.getOrientation((Activity) getContext()) == Configuration.ORIENTATION_LANDSCAPE &&
                DisplayUtils.isTablet()) {
            ((HostActivity) getContext()).updateToolbar();
            tabsGroup.setVisibility(View.GONE);
        } else {
            ((HostActivity) getContext()).updateToolbar();
            tabsGroup.setVisibility(View.VISIBLE);
        }

        ((ImageView) rootView.findViewById(R.id.ui_news_root_menu_button))
            .setOnClickListener(new MenuButtonListener());

        // setupPager must come before applyTabTypeface, because the tab views only exist once the
        // pager is attached.
        setupPager();
        applyTabTypeface();

        // Clearing first ensures there is exactly one TabSelectionListener on the strip.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());

        return rootView;
    }

    public void updateTheme() {}

    @Override
    public void onDestroyView() {
        // Unregisters before releasing the adapter; pagerAdapter is non-null here because
        // onCreateView always runs setupPager.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        pagerAdapter.release();
        super.onDestroyView();
    }

    /**
     * Runs on the thread that posted the event. A non-negative index is used as it is. Otherwise
     * the feed id is matched, ignoring case, against the adapter's feeds, and feeds with no id are
     * skipped. For feeds [daynews, main] and id "MAIN" the tab becomes 1; an unknown id leaves the
     * selection unchanged.
     */
    public void onEvent(final SelectedNewsTab e) {
        if (pagerAdapter == null) {
            return;
        }

        // An event with no feed id and a negative index carries no target.
        if (TextUtils.isEmpty(e.getFeedId()) && e.getIndex() < 0) {
            return;
        }

        if (e.getIndex() < 0) {
            final ArrayList<Feed> feeds = pagerAdapter.getFeeds();
            if (feeds == null || feeds.isEmpty()) {
                return;
            }

            int index = -1;
            for (int i = 0; i < feeds.size(); i++) {
                Feed feed = feeds.get(i);
                if (feed == null || TextUtils.isEmpty(feed.getId())) {
                    continue;
                }

                if (e.getFeedId().equalsIgnoreCase(feed.getId())) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return;
            }

            selectedTabIndex = index;
        } else {
            selectedTabIndex = e.getIndex();
        }

        // Both jumps are instant, with no animation, so the pager and the tab strip reach the same
        // position.
        viewPager.setCurrentItem(selectedTabIndex, false);
        tabLayout.setScrollPosition(selectedTabIndex, 0.0f, false);
    }

    public void onEventMainThread(HsUpdated e) {
        resetTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs 100 ms later, in step with the SelectedNewsTab events the runnable posts with their
        // own 100 ms delay. The first two branches scroll to tab 0 and then ask for a feed by id.
        // The last branch rebuilds a missing or empty pager.
        ReaderApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (defaultTabPending) {
                    defaultTabPending = false;

                    // default tab selection
                    getTabLayout(NewsMainFragment.this).setScrollPosition(0, 0.0f, false);
                    getViewPager(NewsMainFragment.this).setCurrentItem(0, false);

                    // A stored value of 1 makes "main" the default feed; any other value,
                    // including a missing one (0), makes it "daynews".
                    int ordered = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0);
                    if (ordered == 1) {
                        // event for Главная hs default first tab
                        new SelectedNewsTab("main").postDelayed(100);
                    } else {
                        new SelectedNewsTab("daynews").postDelayed(100);
                    }
                } else if (getPendingFeedId(NewsMainFragment.this) != null) {
                    getTabLayout(NewsMainFragment.this).setScrollPosition(0, 0.0f, false);
                    getViewPager(NewsMainFragment.this).setCurrentItem(0, false);

                    new SelectedNewsTab(getPendingFeedId(NewsMainFragment.this)).postDelayed(100);
                    // feed selection
                    setPendingFeedId(NewsMainFragment.this, null);
                } else {
                    // rebuild the pager when it is missing or empty
                    if (getPagerAdapter(NewsMainFragment.this) == null) {
                        callSetupPager(NewsMainFragment.this);
                    } else if (getPagerAdapter(NewsMainFragment.this).getCount() == 0) {
                        callResetTabs(NewsMainFragment.this);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onSaveInstanceState(@NonNull3 Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView under the same "tab_pos" key.
        outState.putInt("tab_pos", tabLayout.getSelectedTabPosition());
    }

    public void onEventMainThread(final DoResetMain e) {
        // The flag makes the next onResume select the default feed again after the rebuild.
        defaultTabPending = true;
        resetTabs();
    }

    public void onEventMainThread(DoResetFeedsLists e) {
        defaultTabPending = true;
        resetTabs();
    }

    /**
     * Changes the tab gradient as the first item scrolls away. With v as the visible percent, the
     * alphas are 100+1.55(100-v), 85+1.7(100-v) and 2.55(100-v). At v=100 this gives 100, 85, 0
     * and black. At v=0 all three alphas are 255, with RGB (0,82,156) for theme 0 and (33,33,33)
     * for any other theme.
     */
    public void onEventMainThread(final FirstItemScrolled e) {
        int aPercent = (int) (100 + 155 / 100f * (100f - e.getVisiblePercent()));
        int aTopPercent = (int) (85 + 170 / 100f * (100f - e.getVisiblePercent()));
        int aBottomPercent = (int) (0 + 255 / 100f * (100f - e.getVisiblePercent()));

        int r, g, b;
        if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0) {
            r = (int)(0.0f * (100f - e.getVisiblePercent()));
            g = (int)(0.82f * (100f - e.getVisiblePercent()));
            b = (int)(1.56f * (100f - e.getVisiblePercent()));
        } else {
            r = (int)(0.33f * (100f - e.getVisiblePercent()));
            g = (int)(0.33f * (100f - e.getVisiblePercent()));
            b = (int)(0.33f * (100f - e.getVisiblePercent()));
        }

        new StringBuilder().append("status bar color(").append(aPercent).
            append(r).append(g).append(b).append(")");

        int[] colors = {Color.argb(aPercent, r, g, b),
                Color.argb(aTopPercent, r, g, b),
                Color.argb(aBottomPercent, r, g, b)
        };
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        tabsGroup.setBackground(gd);
    }

    /**
     * Opens an article with the feed of the selected tab. It ignores events whose parent source is
     * 60, events with no article id, and cases where there is no adapter or no selected feed.
     */
    public void onEventMainThread(final OpenArticles e) {
        if (pagerAdapter == null) {
            return;
        }

        if (e.getArticleParentSource() == 60) {
            return;
        }

        Feed f = pagerAdapter.getSelectedFeed();
        if (f == null) {
            return;
        }

        if (TextUtils.isEmpty(e.getArticleId())) {
            return;
        }

        StartActivityTask task = new StartActivityTask.IntentBuilder(ArticlesActivity.class)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putIntExtra("article_parent_source", 0)
                .putSerializableExtra("feed", f)
                .putStringExtra("ArticleId", e.getArticleId())
                .build();

        // Starts the activity through the main handler's queue, not in the middle of event
        // delivery.
        ReaderApp.getInstance().getMainHandler().post(task);
    }

    /**
     * These static accessors let the anonymous onResume runnable reach the fragment's private
     * fields and methods.
     */
    public static ViewPager getViewPager(NewsMainFragment newsFragment) {
        return newsFragment.viewPager;
    }

    public static String getPendingFeedId(NewsMainFragment newsFragment) {
        return newsFragment.pendingFeedId;
    }

    public static String setPendingFeedId(NewsMainFragment newsFragment, String feedId) {
        newsFragment.pendingFeedId = feedId;
        return feedId;
    }

    public static TabLayout getTabLayout(NewsMainFragment newsFragment) {
        return newsFragment.tabLayout;
    }

    public static FeedPagerAdapter getPagerAdapter(NewsMainFragment newsFragment) {
        return newsFragment.pagerAdapter;
    }

    public static void callSetupPager(NewsMainFragment newsFragment) {
        newsFragment.setupPager();
    }

    public static void callResetTabs(NewsMainFragment newsFragment) {
        newsFragment.resetTabs();
    }
}
