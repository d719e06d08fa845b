/*
 * Shows one news feed as a scrollable list inside a pull-to-refresh container, choosing the list
 * layout from the feed id and the device type. The feed id arrives through the arguments bundle.
 * onCreateView builds the views and picks the adapter, and onDestroyView releases everything
 * through clearAll. Loading is driven by events: a SelectedNewsFragment event naming this feed
 * starts a background FeedLoader call, and a matching ArticleBundle event fills the adapter.
 * Theme, ordering and scroll-to-top changes also arrive as events and act on the views built in
 * onCreateView.
 */
package ru.belrolia.reader4.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.ArticleHitScrollListener;
import com.BaseFragment;
import com.BaseTileHelper;
import com.DisplayUtils;
import com.FirstItemOffsetDecoration;
import com.FirstItemScrollListener;
import com.GridSpacingDecoration;
import com.GridTileHelper;
import com.NewsListScrollListener;
import com.NewsTabRefreshListener;
import com.NonNull3;
import com.Nullable2;
import com.ThemeColors;
import com.WeightedTileHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.FeedLoader;
import com.HandshakeManager;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.adapter.ArticleAdapter2;
import ru.belrolia.reader4.adapter.TabletPhotoAdapter;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.feed.SelectedNewsFragment;
import ru.belrolia.reader4.event.feed.SetNewsToStart;
import ru.belrolia.reader4.event.settings.DoResetMain;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.util.FontManager;

/**
 * Each onEventMainThread method is chosen by its event type; the handlers that touch views depend
 * on being called after onCreateView and before clearAll.
 */
public class NewsFeedFragment extends BaseFragment {

    /**
     * Key under which the feed id is kept in the arguments bundle. newInstance writes it, onCreate
     * reads it back and changeFeedId overwrites it, so a recreated fragment shows the last chosen
     * feed.
     */
    private static final String BUNDLE_ARG_FEED_ID = "feedId";

    /**
     * Set in onCreateView and nulled by clearAll, so any use outside the view lifetime must check
     * it for null.
     */
    private RecyclerView newsList;

    // copy of the last received list of articles
    private ArrayList<IArticle> articles;

    // stores id of feed that is currently is shown in this fragment
    private String feedId;

    // article adapter of the plain list
    private ArticleAdapter2 adapter;

    /**
     * Like newsList, lives from onCreateView until clearAll. changeFeedId dereferences it without
     * a check, so that method needs the view to exist.
     */
    private SwipeRefreshLayout swipeContainer;

    /**
     * Kept across view recreations: onCreateView creates it only once and adds the same instance
     * to each new list, while clearAll removes it from the old one.
     */
    private NewsListScrollListener scrollListener;
    /**
     * Rebuilt by changeFeedId so that pull-to-refresh always carries the current feed id;
     * onCreateView reuses an existing one.
     */
    private NewsTabRefreshListener refreshListener;

    // hash code of this instance, passed to the refresh listener
    private int instanceHash;

    // a currently selected feed
    @Nullable2
    private Feed currentFeed;

    // placeholder shown while the list is empty
    public View emptyPlaceholder;
    /**
     * Made visible by showUpdateHint through the delayed runnable, and set invisible again when a
     * load starts.
     */
    public TextView updateHint;
    private ImageView emptyPlaceholderImage;

    // background view of the page
    private View bgView;

    /**
     * Non-null only for the tablet photolents layout. onEventMainThread(ArticleBundle) uses its
     * presence to choose the tile-building path instead of ArticleAdapter2.
     */
    private DelegateAdapter vLayoutAdapter;

    /**
     * Pending runnable posted on the main handler by scheduleHideHint, kept so that cancelHideHint
     * can remove exactly that callback.
     */
    private Runnable hideHintRunnable;

    /**
     * Clears all adapter's data, listeners, references to views for gc.
     */
    private void clearAll() {
        // Skipped when the view was never built or was already cleared, so a second call only
        // cancels the hint.
        if (newsList != null) {
            // The list is stopped and emptied while its adapter is still attached, so the notify
            // inside doBugWorkAround reaches that adapter before it is detached below.
            doBugWorkAround();

            if (newsList.getAdapter() instanceof ArticleAdapter2) {
                ((ArticleAdapter2) newsList.getAdapter()).clearAll();
            }
            if (vLayoutAdapter != null) {
                vLayoutAdapter.clear();
            }
            if (scrollListener != null) {
                newsList.removeOnScrollListener(scrollListener);
            }

            // Detaching the adapter and dropping the reference lets the view tree be collected;
            // later event handlers see newsList as null.
            newsList.setAdapter(null);
            newsList.removeAllViews();
            newsList = null;
        }

        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setOnRefreshListener(null);
            swipeContainer.removeAllViews();
            swipeContainer = null;
        }

        // Without this, the delayed runnable could still run after the view is gone and touch
        // updateHint.
        cancelHideHint();
    }

    /**
     * Used both on teardown and whenever the fragment stops showing its feed (another feed
     * selected, or a main/daynews swap). The adapter stays attached, so the list remains usable
     * and is refilled by the next ArticleBundle.
     */
    private void doBugWorkAround() {
        // stop scrolling and drop the cached views and data of the list
        newsList.stopScroll();
        newsList.getRecycledViewPool().clear();

        if (newsList.getAdapter() instanceof ArticleAdapter2) {
            ((ArticleAdapter2) newsList.getAdapter()).clearData();
        }

        // A generic notify also covers the DelegateAdapter, which has no clearData call here.
        final RecyclerView.Adapter adapter = newsList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the current theme to the views of the fragment.
     */
    private void updateThemeImpl() {
        // A "settings_theme" value of 0 selects the white-theme resources; every other value falls
        // to the black-theme branch.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        int colorRes;
        int imageRes;
        if (theme == 0) {
            colorRes = R.color.feed_bg_w_theme;
            imageRes = R.drawable.ria_logo_placeholder_w_theme;
        } else {
            colorRes = R.color.feed_bg_b_theme;
            imageRes = R.drawable.ria_logo_placeholder_b_theme;
        }

        // bgView, emptyPlaceholderImage and updateHint are set only in onCreateView, so this
        // method must run after the view is inflated and before clearAll.
        ColorDrawable bgcolor = new ColorDrawable(ContextCompat.getColor(bgView.getContext(), colorRes));
        bgView.setBackground(bgcolor);

        emptyPlaceholderImage.setImageResource(imageRes);

        // The null check covers a call made before any adapter exists.
        if (adapter != null) {
            adapter.setTheme(theme);
        }

        updateHint.setTextColor(ThemeColors.getArticleTitleWithoutImageColor(getContext(), theme));
        updateHint.setTypeface(FontManager.getInstance().getBold());
        updateHint.setTextSize(16);
    }

    /**
     * Returns feed id of this fragment.
     * @param fragment fragment
     * @return feed id
     */
    public static String getFeedId(NewsFeedFragment fragment) {
        // Reads the field directly, so a background thread calling it sees whatever feed id is
        // current at that moment, including one changed by changeFeedId.
        return fragment.feedId;
    }

    /**
     * Only reveals the hint. The hint is set invisible again when a load starts in
     * onEventMainThread(SelectedNewsFragment).
     */
    private void showUpdateHint() {
        updateHint.setVisibility(View.VISIBLE);
    }

    /**
     * Returns new instance for specified feed id.
     * @param feedId feed id
     * @return NewsFeedFragment instance
     */
    public static NewsFeedFragment newInstance(String feedId) {
        // Storing the id in the arguments rather than only in a field lets the system hand it back
        // when it recreates the fragment.
        final Bundle args = new Bundle();
        args.putString(BUNDLE_ARG_FEED_ID, feedId);
        final NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Posts showUpdateHint on the main handler with a 1000 ms delay, so an empty result reveals
     * the hint one second later unless a non-empty bundle cancels it first. Each call first
     * cancels the previous post.
     */
    private void scheduleHideHint() {
        cancelHideHint();
        final NewsFeedFragment self = this;
        hideHintRunnable = () -> self.showUpdateHint();
        ReaderApp.getInstance2().getMainHandler()
            .postDelayed(hideHintRunnable, 1000);
    }

    /**
     * Removing by the stored reference cancels only the runnable this fragment posted, not other
     * callbacks on the shared main handler.
     */
    private void cancelHideHint() {
        if (null != hideHintRunnable) {
            ReaderApp.getInstance2().getMainHandler().removeCallbacks(hideHintRunnable);
            hideHintRunnable = null;
        }
    }

    /**
     * Change id of feed which is displayed by this fragment.
     * @param newFeedId feed id
     */
    public void changeFeedId(String newFeedId) {
        // Preconditions: getArguments() is non-null (set by newInstance) and the view exists,
        // because swipeContainer is used without a check.
        feedId = newFeedId;
        currentFeed = TextUtils.isEmpty(feedId) ? null : HandshakeManager.getFeedById(feedId);
        getArguments().putString(BUNDLE_ARG_FEED_ID, feedId);

        // A new listener replaces the old one so that the next pull-to-refresh requests the new
        // feed, e.g. "main" after a switch from "daynews".
        refreshListener = new NewsTabRefreshListener(feedId, instanceHash);
        swipeContainer.setOnRefreshListener(refreshListener);
    }

    /**
     * Returns current displayed feed.
     * @return feed
     */
    @Nullable2
    public Feed getCurrentFeed() {
        return currentFeed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Works only for instances made by newInstance; without arguments getArguments() returns
        // null and the next line throws.
        final Bundle extras = getArguments();

        feedId = extras.getString(BUNDLE_ARG_FEED_ID);
    }

    @Override
    public View onCreateView(@NonNull3 LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder().append("onCreateView():").append(this);
        // The hash identifies this fragment instance to the refresh listener. It is taken on every
        // view creation but stays the same for one instance.
        instanceHash = this.hashCode();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final View rootView = inflater.inflate(R.layout.fragment_page_news, container, false);

        emptyPlaceholder = rootView.findViewById(R.id.feed_empty_placeholder);
        updateHint = (TextView) rootView.findViewById(R.id.feed_update_hint);
        emptyPlaceholderImage = (ImageView) rootView.findViewById(R.id.feed_empty_placeholder_image_view);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.page_news_swipe_container);
        bgView = rootView.findViewById(R.id.bg_news_page);

        // configure swipe refresh layout
        swipeContainer.setColorSchemeResources(R.color.feed_progress_bar_color1,
                R.color.feed_progress_bar_color2,
                R.color.feed_progress_bar_color3);

        // position the refresh progress view
        final int swipeProgressStart = 0;
        // The progress indicator travels from the top down to a third of the screen height; e.g. a
        // 1920 px tall screen gives an end offset of 640.
        final int swipeProgressEnd = DisplayUtils.getScreenHeight() / 3;
        swipeContainer.setProgressViewOffset(false, swipeProgressStart, swipeProgressEnd);

        // A listener kept from an earlier view, possibly rebuilt by changeFeedId, is reused; it
        // already holds the current feed id.
        if (refreshListener == null) {
            refreshListener = new NewsTabRefreshListener(feedId, instanceHash);
        }
        swipeContainer.setOnRefreshListener(refreshListener);
        newsList = (RecyclerView) rootView.findViewById(R.id.page_news_list);
        newsList.setHasFixedSize(true);

        // set layout manager for list
        adapter = new ArticleAdapter2(getContext(), 0);
        // True only on tablets for the "photolents" feed, compared case-insensitively. This flag
        // alone decides whether the DelegateAdapter path is used and whether ArticleAdapter2 is
        // attached at all.
        final boolean tabletPhotoLenti = !DisplayUtils.isPhone()
                && "photolents".equalsIgnoreCase(feedId);

        // Three layouts: "infografika" and "caricature" go to the grid branch, tablet photolents
        // to the virtual layout, and all other feeds to a plain vertical list.
        if (!"infografika".equalsIgnoreCase(feedId)
                && !"caricature".equalsIgnoreCase(feedId)) {
            if (tabletPhotoLenti) {
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
                layoutManager.ʻʿ(300);
                newsList.setLayoutManager(layoutManager);

                // Only this branch makes vLayoutAdapter non-null. ArticleAdapter2 is still created
                // and themed here but is never attached or given the feed id.
                vLayoutAdapter = new DelegateAdapter(layoutManager, true);

                // Index 0 places this offset decoration before any other decoration on the list.
                newsList.addItemDecoration(new FirstItemOffsetDecoration(DisplayUtils.dpToPx(78)), 0);
                newsList.setAdapter(vLayoutAdapter);
            } else {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                newsList.setLayoutManager(layoutManager);
                adapter.setFeedId(feedId);
            }
        } else {
            // Phones keep the default of two columns but use a linear list anyway, so the value
            // matters only for the tablet grid.
            int columnNumber = 2;
            // infographics and caricatures are shown as a grid unless on a phone
            if (!DisplayUtils.isPhone()) {
                // three columns in landscape
                if (DisplayUtils.getOrientation((Activity) getContext()) == 2) {
                    columnNumber = 3;
                }

                // E.g. a tablet in landscape gets 3 columns, spaced by GridSpacingDecoration with
                // a 78 dp value converted to pixels.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnNumber, StaggeredGridLayoutManager.VERTICAL);
                layoutManager.ʻᵔ(2);
                newsList.setLayoutManager(layoutManager);

                newsList.addItemDecoration(new GridSpacingDecoration(DisplayUtils.dpToPx(78), columnNumber));
            } else {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                newsList.setLayoutManager(layoutManager);

                // outside landscape the list gets a themed background and a top offset
                if (DisplayUtils.getOrientation((Activity) getContext()) != 2) {
                    final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
                    if (theme == 0) {
                        newsList.setBackgroundResource(R.color.media_cell_list_bg_w_theme);
                    } else {
                        newsList.setBackgroundResource(R.color.media_cell_list_bg_b_theme);
                    }
                    newsList.addItemDecoration(new FirstItemOffsetDecoration(DisplayUtils.dpToPx(54)));
                }
            }

            adapter.setFeedId(feedId);
        }

        // Created once per fragment instance; clearAll only detaches it, so the same listener
        // follows the fragment through view recreation.
        if (null == scrollListener) {
            scrollListener = new NewsListScrollListener();
        }

        newsList.addOnScrollListener(scrollListener);
        // FirstItemScrollListener and the optional ArticleHitScrollListener are new for each view.
        // clearAll does not remove them, so they are discarded together with the old RecyclerView.
        newsList.addOnScrollListener(new FirstItemScrollListener());

        // Hit tracking is attached only if the handshake setting is enabled when the view is
        // created; a later change takes effect on the next onCreateView.
        if (HandshakeManager.isArticleFeedCellTrackingEnabled2()) {
            newsList.addOnScrollListener(new ArticleHitScrollListener());
        }

        // the adapter is set after the scroll listeners
        if (!tabletPhotoLenti) {
            // RecyclerView refuses to change stable-id mode once an adapter has registered
            // observers, so this must come before setAdapter attaches the list as an observer.
            adapter.setHasStableIds(true);
            newsList.setAdapter(adapter);
        }

        // Runs last so that bgView, the placeholder views and the adapter all exist.
        updateThemeImpl();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        new StringBuilder().append("onDestroyView():").append(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Releases adapters, listeners and the pending hint before the base class handles the view
        // teardown.
        clearAll();

        super.onDestroyView();
    }

    /**
     * Only a fragment showing "main" or "daynews" reacts. With "settings_ordered_main" equal to 1
     * it switches to "main", and with any other value to "daynews". Only the id and refresh
     * listener change; the list keeps its old rows until a new load.
     */
    public void onEventMainThread(DoResetMain event) {
        if ("main".equalsIgnoreCase(feedId) || "daynews".equalsIgnoreCase(feedId)) {
            final int orderedMain = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0);
            if (orderedMain == 1) {
                changeFeedId("main");
            } else {
                changeFeedId("daynews");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once currentFeed holds a feed, the lookup is not repeated here; changeFeedId refreshes it.
        if (null == currentFeed && !TextUtils.isEmpty(feedId)) {
            currentFeed = HandshakeManager.getFeedById(feedId);
        }

        // update data
        if (null != newsList && null != newsList.getAdapter()) {
            // Rebinds every row of whichever adapter is attached, either the DelegateAdapter or
            // ArticleAdapter2.
            newsList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public String toString() {
        // Prefixes the base description with the feed id, e.g. "feedId:main, " followed by the
        // default text.
        return "feedId:" + feedId + ", " + super.toString();
    }

    /**
     * Updates fragment's style.
     */
    public void updateTheme() {
        updateThemeImpl();
    }

    /**
     * Handler of {@link SelectedNewsFragment}. Makes news loading for selected feed.
     * @param event event
     */
    public void onEventMainThread(SelectedNewsFragment event) {
        if (null == event) return;

        // check main-daynews toggle on the side menu
        ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0);
        // A main/daynews pair counts as the same tab. If this fragment shows one and the event
        // names the other, the fragment adopts the event's id, so the id check below then succeeds
        // and the load runs here. doBugWorkAround first drops the rows of the old variant.
        if (("daynews".equalsIgnoreCase(feedId) && "main".equalsIgnoreCase(event.getFeedId()))
                || ("daynews".equalsIgnoreCase(event.getFeedId()) && "main".equalsIgnoreCase(
                feedId))) {
            changeFeedId(event.getFeedId());
            if (newsList != null) {
                doBugWorkAround();
            }
        }

        // check if data in event was addressed to this fragment
        if (event.getFeedId().equalsIgnoreCase(feedId)) {
            // The refresh indicator is turned on and the empty placeholder shown only when the
            // container exists and its state check returns false, so a load already in progress is
            // not restarted. The hint stays hidden until a new empty result arrives.
            if (null != swipeContainer && !swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(true);

                emptyPlaceholder.setVisibility(View.VISIBLE);
                updateHint.setVisibility(View.INVISIBLE);
            }

            // The load runs on a new thread so the main thread is not blocked; this handler does
            // not wait for a result.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    // open mode 1 with auto update enabled, 2 otherwise
                    final boolean autoUpdate = ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true);
                    int feedOpenMode = autoUpdate ? 1 : 2;

                    // The feed id is read when the thread runs, so a changeFeedId between start
                    // and run makes it open the newer id.
                    FeedLoader.getInstance().openFeed(getFeedId(NewsFeedFragment.this), feedOpenMode);
                }
            }.start();
        } else if (newsList != null) {
            // Fragments for other feeds drop their displayed rows when a different feed is
            // selected.
            doBugWorkAround();
        }
    }

    /**
     * Handler of {@link ArticleBundle}. Displays articles from bundle.
     * @param event event
     */
    public void onEventMainThread(ArticleBundle event) {
        if (null == event) return;
        if (TextUtils.isEmpty(event.getFeedId())) return;
        // The comparison ignores case, so "DayNews" matches "daynews"; bundles addressed to other
        // fragments are ignored.
        if (!event.getFeedId().equalsIgnoreCase(feedId)) return;

        // An empty or missing list leaves the current rows on screen, stops the refresh indicator
        // and reveals the hint one second later through scheduleHideHint.
        if (null == event.getList() || event.getList().isEmpty()) {
            if (null != swipeContainer && swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }

            scheduleHideHint();
            return;
        } else {
            // A non-empty result cancels any hint still pending from an earlier empty one.
            cancelHideHint();

            emptyPlaceholder.setVisibility(View.GONE);
        }

        ArrayList<IArticle> list = event.getList();
        // The copy is taken before the daynews grouping and the tile loop below change the list,
        // so articles keeps the order as received.
        articles = new ArrayList<IArticle>(list);

        // on a tablet the sys_main_new articles of the daynews feed are grouped
        // into one ArticleShortBundle placed at the top of the list
        if (!DisplayUtils.isPhone() && "daynews".equalsIgnoreCase(feedId)) {
            // E.g. the list [A(sys_main_new), B, C(sys_main_new)] becomes [bundle{A, C}, B].
            final ArticleShortBundle digestBundle = new ArticleShortBundle();
            // The iterator's own remove takes items out while the list is being walked, avoiding a
            // ConcurrentModificationException.
            final Iterator<IArticle> i = event.getList().iterator();
            while (i.hasNext()) {
                final IArticle article = i.next();
                if (article instanceof ArticleShort) {
                    final ArticleShort articleShort = (ArticleShort) article;
                    if (articleShort.getBlock() != null && "sys_main_new".equalsIgnoreCase(articleShort.getBlock().getId())) {
                        i.remove();
                        digestBundle.addToBundle(articleShort);
                    }
                }
            }

            // No bundle is inserted when no article carries that block id, so those feeds are
            // shown unchanged.
            if (!digestBundle.getBundle().isEmpty()) {
                event.getList().add(0, digestBundle);
            }
        }

        // This path consumes the event's list: each tile removes its articles from the front until
        // the list is empty.
        if (vLayoutAdapter != null) {
            // articles list for tablet photolenta
            vLayoutAdapter.clear();
            // Notifying right after clear empties the screen before the new tile adapters are
            // added.
            vLayoutAdapter.notifyDataSetChanged();

            final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
            final int screenWidth = DisplayUtils.getScreenWidth();

            final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

            // starting bundle type
            int bundleType = 0;
            // bundle is the list taken from the event, not a copy, so the loop below empties that
            // list.
            ArrayList<IArticle> bundle = event.getList();
            // Tile types go 0, 1, 2, 3, 4, and case 4 shares case 1, so after the single big tile
            // the pattern 1, 2, 3 repeats. Each case removes at least one article, so the loop
            // always ends. E.g. 10 articles give 1 big tile, then tiles of 3, 3 and 2, then the
            // last article in a type-1 tile.
            while (bundle.size() > 0) {
                switch (bundleType) {
                    case 0: {
                        // Bundle with one big picture
                        // Foto + text

                        final int margin = DisplayUtils.dpToPx(24);
                        final int itemMarginVertical = DisplayUtils.dpToPx(6);

                        BaseTileHelper helper = new WeightedTileHelper();
                        helper.setMargins(margin, 0, margin, itemMarginVertical);

                        // E.g. with screenWidth 1200 and dpToPx(24) = 48, the width is 1200 − 96 =
                        // 1104 and the height 1104 / 3 * 2 = 736, a 3:2 tile.
                        final int bundleWidth = screenWidth - margin * 2;
                        final int bundleHeight = (int) ((float) bundleWidth / 3 * 2);

                        ArrayList<IArticle> bundleContent = new ArrayList<IArticle>();
                        bundleContent.add(bundle.remove(0));

                        final Context context = getContext();
                        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(bundleWidth, bundleHeight);
                        TabletPhotoAdapter adapter = new TabletPhotoAdapter(context, helper, 1, lp);
                        adapter.setArticles(bundleContent);
                        adapter.setTheme(theme);
                        adapters.add(adapter);
                        bundleType = 1;
                        break;
                    }
                    case 4:
                    case 1: {
                        GridTileHelper helperImage = new GridTileHelper();
                        helperImage.setItemRatio(5);
                        helperImage.setExpandEnabled(false);
                        helperImage.setStretchEnabled(false);

                        final int margin = DisplayUtils.dpToPx(24);
                        final int itemMarginVertical = DisplayUtils.dpToPx(6);

                        helperImage.setMargins(margin, itemMarginVertical, margin, itemMarginVertical);

                        // E.g. with screenWidth 1200, dpToPx(24) = 48 and dpToPx(12) = 24, the
                        // width is 1200 − 96 − 48 = 1056 and the height 1056 / 3 * 2 / 3 ≈ 234.67,
                        // truncated to 234.
                        final int bundleWidth = screenWidth - margin * 2 - DisplayUtils.dpToPx(12) * 2;
                        final int bundleHeight = (int) (((float) bundleWidth / 3 * 2) / 3);

                        ArrayList<IArticle> bundleContent = new ArrayList<IArticle>();
                        // Takes three articles when at least three remain, otherwise two or one,
                        // so the last row may be short.
                        if (bundle.size() > 2) {
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                        } else if (bundle.size() > 1) {
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                        } else {
                            bundleContent.add(bundle.remove(0));
                        }

                        final Context context = getContext();
                        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(bundleWidth, bundleHeight);
                        TabletPhotoAdapter adapter = new TabletPhotoAdapter(context, helperImage, 2, lp);
                        adapter.setArticles(bundleContent);
                        adapter.setTheme(theme);
                        adapters.add(adapter);

                        bundleType = 2;
                        break;
                    }
                    case 2: {
                        // Bundle with up to three pictures
                        // 66% 33% pair

                        WeightedTileHelper helperImage = new WeightedTileHelper();
                        helperImage.setColumnWeights(new float[]{66.5f, 33.5f});
                        helperImage.setAspectRatio(Float.NaN);

                        final int margin = DisplayUtils.dpToPx(24);
                        final int itemMarginVertical = DisplayUtils.dpToPx(6);

                        helperImage.setMargins(margin, itemMarginVertical, margin, itemMarginVertical);

                        // Only one 12 dp gap is subtracted here, e.g. 1200 − 96 − 24 = 1080. The
                        // height is truncated before doubling: (int)(1080 / 3 * 2 / 3) = 240,
                        // times 2 gives 480.
                        final int bundleWidth = screenWidth - margin * 2 - DisplayUtils.dpToPx(12);
                        final int bundleHeight = (int) (((float) bundleWidth / 3 * 2) / 3) * 2;

                        ArrayList<IArticle> bundleContent = new ArrayList<IArticle>();
                        if (bundle.size() > 2) {
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                        } else if (bundle.size() > 1) {
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                        } else {
                            bundleContent.add(bundle.remove(0));
                        }

                        final Context context = getContext();
                        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(bundleWidth, bundleHeight);
                        TabletPhotoAdapter adapter = new TabletPhotoAdapter(context, helperImage, 3, lp);
                        adapter.setArticles(bundleContent);
                        adapter.setTheme(theme);
                        adapters.add(adapter);
                        bundleType = 3;
                        break;
                    }
                    case 3: {
                        // Bundle with up to two pictures
                        // 50% 50% pair

                        WeightedTileHelper helperImage = new WeightedTileHelper();
                        // Two equal columns; with the same numbers, width 1080 gives height 1080 /
                        // 3 = 360.
                        helperImage.setColumnWeights(new float[]{50, 50});
                        helperImage.setAspectRatio(50);

                        final int margin = DisplayUtils.dpToPx(24);
                        final int itemMarginVertical = DisplayUtils.dpToPx(6);

                        helperImage.setMargins(margin, itemMarginVertical, margin, itemMarginVertical);


                        final int bundleWidth = screenWidth - margin * 2 - DisplayUtils.dpToPx(12);
                        final int bundleHeight = (int) (((float) bundleWidth / 3));

                        ArrayList<IArticle> bundleContent = new ArrayList<IArticle>();
                        // Takes at most two articles, one per column.
                        if (bundle.size() > 1) {
                            bundleContent.add(bundle.remove(0));
                            bundleContent.add(bundle.remove(0));
                        } else {
                            bundleContent.add(bundle.remove(0));
                        }

                        final Context context = getContext();
                        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(bundleWidth, bundleHeight);
                        TabletPhotoAdapter adapter = new TabletPhotoAdapter(context, helperImage, 4, lp);
                        adapter.setArticles(bundleContent);
                        adapter.setTheme(theme);
                        adapters.add(adapter);
                        bundleType = 4;
                        break;
                    }
                }
            }

            vLayoutAdapter.ᐧᐧ(adapters);
            vLayoutAdapter.notifyDataSetChanged();

            // Returns the list to the top after the tiles are replaced.
            newsList.scrollToPosition(0);
            newsList.refreshDrawableState();
            ((VirtualLayoutManager) newsList.getLayoutManager()).ʼʻ();

        } else if (null != adapter) {
            // ArticleAdapter2 receives the list after the daynews grouping, together with the
            // event's next-page flag.
            adapter.setData(event.getList(), event.isNextPage());
        }

        // if we already have data for news tab, then we need to hide ptr progress view
        if (null != swipeContainer && swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Handler of {@link DoResetStyle}. Changes style of fragment.
     * @param event event
     */
    public void onEventMainThread(DoResetStyle event) {

        // Reapplies the colors, placeholder image and hint font after a style change; this needs
        // the views built in onCreateView.
        updateThemeImpl();
    }

    public void onEventMainThread(SetNewsToStart event) {
        // newsList is used without a null check, so this relies on the event arriving while the
        // view exists.
        newsList.scrollToPosition(0);
    }
}
