/*
 * Shows one feed's articles in a pull-to-refresh RecyclerView and picks the layout from the feed
 * id, device type and orientation: a staggered grid or tablet list for picture feeds, a sectioned
 * virtual layout for the phone photo feed, and a plain vertical list otherwise. The fragment
 * subscribes to the default EventBus in onCreateView and unsubscribes in onDestroyView, so its
 * handlers run only while the views exist. A SelectedNewsFragment event for this feed starts a
 * background load. A matching ArticleBundle then fills either NewsAdapter2 or, split into
 * sections, VirtualFeedAdapter; an empty bundle instead shows an update hint after a delay.
 */
package com;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.feed.SelectedNewsFragment;
import ru.belrolia.reader4.event.feed.SetNewsToStart;
import ru.belrolia.reader4.event.settings.DoResetMain;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.fragment.ActiveTrackingFragment;
import ru.belrolia.riadata.core.model.IArticle;
import de.greenrobot.event.EventBus;

public class NewsFeedFragment extends ActiveTrackingFragment {
	public RecyclerView recyclerView;
	public View emptyPlaceholder;
	public ImageView emptyImage;
	public TextView emptyHint;
	public SwipeRefreshLayout swipeRefresh;
	public View backgroundView;
	/**
	 * Read from the "feedId" argument. It decides the layout in onCreateView and which events this
	 * fragment reacts to, and every comparison against it ignores case.
	 */
	public String feedId;
	/**
	 * Resolved lazily in onResume, and only while it is still null and feedId is not empty.
	 */
	public Feed feed;
	/**
	 * Created for every layout, but attached to the list only when the photo layout is not used.
	 */
	public NewsAdapter2 newsAdapter;
	/**
	 * Set only in the photo layout, so a non-null value marks that layout in the ArticleBundle
	 * handler.
	 */
	public VirtualFeedAdapter virtualAdapter;
	public FeedRefreshListener refreshListener;
	public FeedScrollListener scrollListener;

	/**
	 * Captured from hashCode in onCreateView and passed to every FeedRefreshListener built here.
	 */
	public int fragmentHash;
	/**
	 * Copy of the latest non-empty bundle list, taken before the daynews regrouping and the
	 * section split change the event's own list.
	 */
	public ArrayList articleList;
	/**
	 * Non-null only while a hint task is posted, so cancelShowHint can remove exactly that task.
	 */
	public Runnable showHintRunnable;

	/**
	 * Teardown for onDestroyView. The work-around runs first, while the adapter is still attached;
	 * listeners and adapters are then detached, view references are dropped, and any pending hint
	 * is cancelled.
	 */
	private void clearAll () {
		if(recyclerView != null){
			doBugWorkAround();
			if(recyclerView.getAdapter() instanceof NewsAdapter2){
				((NewsAdapter2)recyclerView.getAdapter()).clearAll();
			}
			if(virtualAdapter != null){
				virtualAdapter.clear();
			}

			if(scrollListener != null){
				recyclerView.removeOnScrollListener(scrollListener);
			}
			recyclerView.setAdapter(null);
			recyclerView.removeAllViews();
			// Handlers and onResume check recyclerView for null, so nulling it here makes them
			// skip work on a destroyed view.
			recyclerView = null;
		}
		if(swipeRefresh != null){
			swipeRefresh.setRefreshing(false);
			swipeRefresh.setOnRefreshListener(null);
			swipeRefresh.removeAllViews();
			swipeRefresh = null;
		}
		// Stops a delayed hint from touching emptyHint after the views are gone.
		cancelShowHint();
	}

	/**
	 * Stops scrolling, drops recycled views and adapter data, then refreshes the adapter.
	 */
	public final void doBugWorkAround () {
		// Requires recyclerView to be non-null; both callers check this first.
		recyclerView.stopScroll();
		recyclerView.getRecycledViewPool().clear();
		if(recyclerView.getAdapter() instanceof NewsAdapter2){
			((NewsAdapter2)recyclerView.getAdapter()).clearData();
		}
		// Runs for any attached adapter, including the virtual one, whose sections are not cleared
		// here.
		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Stores the id in the arguments so onCreate can read it back; setFeedId later updates the
	 * same key.
	 */
	public static NewsFeedFragment newInstance(String feedId) {
		Bundle args = new Bundle();
		args.putString("feedId", feedId);
		NewsFeedFragment fragment = new NewsFeedFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects arguments to be present, which newInstance always ensures.
		feedId = getArguments().getString("feedId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken before the refresh listener is built, because FeedRefreshListener is constructed
		// with it.
		fragmentHash = hashCode();
		// The check avoids registering twice; EventBus rejects a duplicate registration of the
		// same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		View view = inflater.inflate(LayoutIds.fragment_page_news, container, false);
		emptyPlaceholder = view.findViewById(ResourceId.feed_empty_placeholder);
		emptyHint = (TextView) view.findViewById(ResourceId.feed_update_hint);
		emptyImage = (ImageView) view.findViewById(ResourceId.feed_empty_placeholder_image_view);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(ResourceId.page_news_swipe_container);
		backgroundView = view.findViewById(ResourceId.bg_news_page);
		swipeRefresh.setColorSchemeResources(ColorIds.feed_progress_bar_color1, ColorIds.feed_progress_bar_color2, ColorIds.feed_progress_bar_color3);
		// The pull indicator stops a third of the screen height down; a height of 1920 gives 640.
		swipeRefresh.setProgressViewOffset(false, 0, (int) (DeviceUtils.getScreenHeight() / 3));
		// Kept across view re-creation because the fragment instance survives; setFeedId replaces
		// it when the feed changes.
		if(refreshListener == null)
			refreshListener = new FeedRefreshListener(feedId, fragmentHash);
		swipeRefresh.setOnRefreshListener(refreshListener);

		recyclerView = (RecyclerView) view.findViewById(ResourceId.page_news_list);
		recyclerView.setHasFixedSize(true);
		newsAdapter = new NewsAdapter2(getContext(), 0);

		// The photo layout applies only on phones for the "photolents" feed. Tablets showing that
		// feed fall through to the plain list.
		boolean isPhoto = !DeviceUtils.isTablet() && "photolents".equalsIgnoreCase(feedId);

		if("infografika".equalsIgnoreCase(feedId) || "caricature".equalsIgnoreCase(feedId)){
			// Only the phone branch below uses this count, so phones get 3 columns in landscape
			// and 2 in any other orientation.
			int cols = DeviceUtils.isTablet() ? 1 : DeviceUtils.getOrientation((Activity) getContext()) == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;

			if (DeviceUtils.isTablet()) {
			/* Set layout manager */
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

				// Only portrait tablets get a themed background and side margins. A settings_theme
				// of 0 picks the _w_ colour, and any other value picks the _b_ one.
				if(DeviceUtils.getOrientation((Activity) getContext()) != Configuration.ORIENTATION_LANDSCAPE){
					if (ApiEngineHelper.getSettings().getIntValue("settings_theme", 0) == 0) {
						recyclerView.setBackgroundResource(ColorIds.media_cell_list_bg_w_theme);
					} else {
						recyclerView.setBackgroundResource(ColorIds.media_cell_list_bg_b_theme);
					}
					recyclerView.addItemDecoration(new MarginItemDecoration((int) DeviceUtils.dp(54)));
				}
			}
			else {
				StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
                // With this strategy the staggered grid moves items between spans to close gaps
                // left by items of different heights.
                llm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);


				recyclerView.setLayoutManager(llm);

				recyclerView.addItemDecoration(new GridSpacingDecoration(DeviceUtils.dp(78), cols));
			}
			// Both non-photo branches give the feed id to newsAdapter, while the photo branch uses
			// virtualAdapter instead.
			newsAdapter.setFeedId(feedId);
		}
		else if (isPhoto) {
			VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
			manager.ʻᴵ(300);
			recyclerView.setLayoutManager(manager);

			virtualAdapter = new VirtualFeedAdapter(manager, true);
			// Inserted at index 0 so that this decoration comes before any others on the list.
			recyclerView.addItemDecoration(new MarginItemDecoration(DeviceUtils.dp(78)), 0);

			recyclerView.setAdapter(virtualAdapter);
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
			newsAdapter.setFeedId(feedId);
		}

		// Reused across view re-creation; clearAll removes it from the old list but keeps the
		// instance.
		if (scrollListener == null)
			scrollListener = new FeedScrollListener();
		recyclerView.addOnScrollListener(scrollListener);
		// A new analytics listener is added each time a view is created, because the previous one
		// stays with the discarded RecyclerView.
		recyclerView.addOnScrollListener(new ScrollAnalyticsListener());

		if (!isPhoto) {
			// Stable ids must be set before the adapter is attached, because RecyclerView refuses
			// this change once observers are registered.
			newsAdapter.setHasStableIds(true);
			recyclerView.setAdapter(newsAdapter);
		}
		// Must run after the lookups above, since it styles backgroundView, emptyImage and
		// emptyHint.
		applyTheme();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unsubscribes before teardown, so no handler runs while clearAll is nulling the views.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		clearAll();
		super.onDestroyView();
	}

	public void onEventMainThread(DoResetMain message) {
		// Only the main and daynews feeds switch. A setting of 1 selects main and any other value
		// selects daynews, so a daynews page with the setting at 1 becomes main.
		if ("main".equalsIgnoreCase(feedId) || "daynews".equalsIgnoreCase(feedId)) {
			if (ApiEngineHelper.getSettings().getIntValue("settings_ordered_main", 0) == 1) {
				setFeedId("main");
			}
			else {
				setFeedId("daynews");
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
		if (feed == null && !TextUtils.isEmpty(feedId)) {
			feed = FeedProvider.getFeedById(feedId);
		}

		// Rebinds the visible items on return, for example after a theme or settings change made
		// while the fragment was paused.
		if (recyclerView != null && recyclerView.getAdapter() != null)
			recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public String toString() {
		return "feedId:" + feedId + ", " + super.toString();
	}

	/**
	 * Switches the feed in place. The arguments are updated so a re-created fragment restores the
	 * new id, and a new refresh listener is built for that id. Needs swipeRefresh to be non-null,
	 * which holds only between onCreateView and onDestroyView.
	 */
	public void setFeedId(String feedId) {
		this.feedId = feedId;
		getArguments().putString("feedId", feedId);
		refreshListener = new FeedRefreshListener(feedId, fragmentHash);
		swipeRefresh.setOnRefreshListener(refreshListener);
	}

	public final void showUpdateHint() {
		emptyHint.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels any earlier post first, so at most one hint task is pending; the hint then appears
	 * one second after this call.
	 */
	public final void scheduleShowHint() {
		cancelShowHint();
		showHintRunnable = () -> showUpdateHint();
		ReaderApp.getInstance().getMainHandler().postDelayed(showHintRunnable, 1000);
	}

	public final void cancelShowHint() {
		if (showHintRunnable != null) {
			ReaderApp.getInstance().getMainHandler().removeCallbacks(showHintRunnable);
			showHintRunnable = null;
		}
	}

	/**
	 * Applies theme to UI
	 */
	public final void applyTheme () {
		// A theme value of 0 picks the _w_ background and logo placeholder, and any other value
		// picks the _b_ ones.
		int theme = ApiEngineHelper.getSettings().getIntValue("settings_theme", 0);

		int bg_color = 0;
		int bg_placeholder = 0;
		if (theme == 0) {
			bg_color = ColorIds.feed_bg_w_theme;
			bg_placeholder = ButtonDrawableIds.ria_logo_placeholder_w_theme;
		} else {
			bg_color = ColorIds.feed_bg_b_theme;
			bg_placeholder = ButtonDrawableIds.ria_logo_placeholder_b_theme;
		}
		ColorDrawable colorDrawable = new ColorDrawable(ContextCompatHelper.getColor(backgroundView.getContext(), bg_color));
		backgroundView.setBackground(colorDrawable);
		emptyImage.setImageResource(bg_placeholder);
		// Passes the theme to the list adapter as well, so its rows follow the same setting.
		if (newsAdapter != null)
			newsAdapter.setTheme2(theme);

		emptyHint.setTextColor(ThemeColors.getThemeColor(getContext(), theme));
		emptyHint.setTypeface(FontManager.getInstance().getTypeface());
		// Plain setTextSize reads the value as scaled pixels, so this is 16 sp.
		emptyHint.setTextSize(16);
	}


	public void onEventMainThread(SelectedNewsFragment event) {
		if (event != null) {
			ApiEngineHelper.getSettings().getIntValue("settings_ordered_main", 0);
			// main and daynews count as the same page, so a fragment showing one takes on the
			// other's id. The equality check below then matches and starts a load.
			if (("daynews".equalsIgnoreCase(feedId) && "main".equalsIgnoreCase(event.getFeedId())) ||
				("daynews".equalsIgnoreCase(event.getFeedId()) && "main".equalsIgnoreCase(feedId))) {
				setFeedId(event.getFeedId());
				if (recyclerView != null)
					doBugWorkAround();
			}
			// Assumes the event carries a non-null feed id.
			if (event.getFeedId().equalsIgnoreCase(feedId)) {
				// Shows the spinner and the placeholder and hides the hint, but only if a refresh
				// is not already running.
				if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
					swipeRefresh.setRefreshing(true);
					emptyPlaceholder.setVisibility(View.VISIBLE);
					emptyHint.setVisibility(View.INVISIBLE);
				}
				// A new thread is started for each selection so the load stays off the main
				// thread.
				new Thread() {
					@Override
					public void run() {
						super.run();
						// Mode is 1 when auto update is on, which is the default, and 2 otherwise.
						int mode = ApiEngineHelper.getSettings().getBooleanValue("settings_auto_update", true) ? 1 : 2;
						// feedId is read when the thread runs, so a switch made in between loads
						// the new id.
						ArticleHelper.getInstance().loadFeed(feedId, mode);
					}
				}.start();
			} else
				if (recyclerView != null)
					doBugWorkAround();
		}
	}

	public static String getFeedId(NewsFeedFragment instance) {
		return instance.feedId;
	}

	public void onEventMainThread(ArticleBundle event) {
		// Ignores bundles that have no feed id or that belong to another feed.
		if (event != null && !TextUtils.isEmpty(event.getFeedId())) {
			if (event.getFeedId().equalsIgnoreCase(feedId)) {
				// On an empty or missing list, the spinner stops and the hint is scheduled, while
				// the current adapter contents stay as they are.
				if (event.getList() == null || event.getList().isEmpty()) {
					if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
						swipeRefresh.setRefreshing(false);
					}
					scheduleShowHint();
					return;
				}
				// Real data has arrived, so a hint scheduled by an earlier empty bundle must not
				// appear.
				cancelShowHint();
				emptyPlaceholder.setVisibility(View.GONE);
				articleList = new ArrayList(event.getList());

				// On phones, daynews articles whose block id is sys_main_new are removed from the
				// list in place and gathered into one bundle at the front. For example, A,
				// B(sys_main_new), C, D(sys_main_new) become a bundle holding B and D, followed by
				// A and C.
				if (!DeviceUtils.isTablet() && "daynews".equalsIgnoreCase(feedId)) {
					ArticleShortBundle bundle = new ArticleShortBundle();

					// Iterator.remove allows removal during the walk without a
					// concurrent-modification failure.
					for (Iterator<IArticle> iterator = event.getList().iterator(); iterator.hasNext(); ) {
						IArticle article = iterator.next();
						if (article instanceof ArticleShort) {
							ArticleShort shortArticle = (ArticleShort) article;
							if (shortArticle.getBlock() != null && "sys_main_new".equalsIgnoreCase(shortArticle.getBlock().getId())) {
								iterator.remove();
								bundle.addToBundle(shortArticle);
							}
						}
					}

					// The bundle is inserted only if at least one article matched.
					if (!bundle.getBundle().isEmpty())
						event.getList().add(0, bundle);
				}
				// Only the photo layout takes this branch. There the list is cut into section
				// views instead of being handed to an adapter as it is.
				if (virtualAdapter != null) {
					virtualAdapter.clear();
					virtualAdapter.notifyDataSetChanged();

					final int theme = ApiEngineHelper.getSettings().getIntValue("settings_theme", 0);
					int width = DeviceUtils.getScreenWidth();
					List sections = new LinkedList();
					// This is the event's own list, so the loop below empties it.
					ArrayList list = event.getList();

					// Sections go: a single lead item, then a card row, a 2:1 grid and a two-column grid, repeating from the card row
					int section = 0;
					// Side padding is 24 dp, bottom padding 6 dp and the gap between cards 12 dp.
					int paddingPx = DeviceUtils.dp(24),
					paddingStart = paddingPx,
					paddingEnd = paddingPx,
					paddingBottom = DeviceUtils.dp(6),
					paddingBetween = DeviceUtils.dp(12);

					// Each pass removes between one and three items, so the loop ends. For 10
					// items the section sizes are 1, 3, 3, 2 and then 1.
					while(list.size() > 0){
						ArrayList subList = new ArrayList();
						if(section == 0)
						{
							BaseLayoutConfig style = new GridLayoutConfig();
							style.setPadding(paddingStart, 0, paddingEnd, paddingBottom);

							// The lead card is two thirds as tall as it is wide. With a width of
							// 1080 and 72-pixel padding on each side, that gives 936 by 624.
							int cardWidth = width - paddingStart - paddingEnd, cardHeight = (int) (cardWidth/3F*2F);
							subList.add(list.remove(0));

							FeedSectionView sectionView = new FeedSectionView(getContext(), style, 1, new VirtualLayoutManager.LayoutParams(cardWidth, cardHeight));
							sectionView.setItems(subList);
							sectionView.setTheme(theme);
							sections.add(sectionView);
							section = 1;
						}
						else
						if(section == 1 || section == 4)
						{
							CardStyle style = new CardStyle();
							style.setCornerRadius(5);
							style.setShadowEnabled(false);
							style.setBorderEnabled(false);

							style.setPadding(paddingStart, paddingBottom, paddingEnd, paddingBottom);

							// The width subtracts two gaps, and the height is two ninths of the
							// width. A width of 1080 with 72-pixel padding and 36-pixel gaps gives
							// 864 by 192.
							int cardWidth = width - paddingStart - paddingEnd - paddingBetween * 2, cardHeight = (int) (cardWidth/3F*2F/3F);
							// Takes up to three items, or fewer when the list runs short.
							if(list.size() > 2){
								subList.add(list.remove(0));
								subList.add(list.remove(0));
								subList.add(list.remove(0));
							}
							else if(list.size() > 1){
								subList.add(list.remove(0));
								subList.add(list.remove(0));

							}
							else {
								subList.add(list.remove(0));
							}

							FeedSectionView sectionView = new FeedSectionView(getContext(), style, 2, new VirtualLayoutManager.LayoutParams(cardWidth, cardHeight));
							sectionView.setItems(subList);
							sectionView.setTheme(theme);
							sections.add(sectionView);
							section = 2;
						}
						else
						if(section == 3){
							GridLayoutConfig style = new GridLayoutConfig();
							style.setColWeights(new float[]{50, 50});
							style.setAspectRatio(50);

							style.setPadding(paddingStart, paddingBottom, paddingEnd, paddingBottom);

							// The height is a third of the width. A width of 1080 with 72-pixel
							// padding and a 36-pixel gap gives 900 by 300.
							int cardWidth = width - paddingStart - paddingEnd - paddingBetween, cardHeight = (int) (cardWidth/3F);
							if(list.size() > 1){
								subList.add(list.remove(0));
								subList.add(list.remove(0));
							}
							else {
								subList.add(list.remove(0));
							}

							FeedSectionView sectionView = new FeedSectionView(getContext(), style, 4, new VirtualLayoutManager.LayoutParams(cardWidth, cardHeight));
							sectionView.setItems(subList);
							sectionView.setTheme(theme);
							sections.add(sectionView);
							section = 4;
						}
						else
						if(section == 2){
							GridLayoutConfig style = new GridLayoutConfig();
							style.setColWeights(new float[]{66.5f, 33.5f});
							style.setAspectRatio(Float.NaN);

							style.setPadding(paddingStart, paddingBottom, paddingEnd, paddingBottom);

							// The height is twice the truncated two ninths of the width, so a
							// width of 900 gives 200 doubled, which is 400.
							int cardWidth = width - paddingStart - paddingEnd - paddingBetween, cardHeight = ((int) (cardWidth/3F*2F/3F)) * 2;
							if(list.size() > 2){
								subList.add(list.remove(0));
								subList.add(list.remove(0));
								subList.add(list.remove(0));
							}
							else if(list.size() > 1){
								subList.add(list.remove(0));
								subList.add(list.remove(0));
							}
							else {
								subList.add(list.remove(0));
							}

							FeedSectionView sectionView = new FeedSectionView(getContext(), style, 3, new VirtualLayoutManager.LayoutParams(cardWidth, cardHeight));
							sectionView.setItems(subList);
							sectionView.setTheme(theme);
							sections.add(sectionView);
							section = 3;
						}
					}

					// The sections replace the old content, and the list returns to the top so the
					// lead item is visible.
					virtualAdapter.setSections(sections);
					virtualAdapter.notifyDataSetChanged();
					recyclerView.scrollToPosition(0);
					recyclerView.refreshDrawableState();
					((VirtualLayoutManager)recyclerView.getLayoutManager()).ʼˑ();
				}
				else
				if (newsAdapter != null)
					newsAdapter.setData(event.getList(), event.isNextPage());

				// Runs for both layouts and stops the spinner once the data is applied.
				if (swipeRefresh != null && swipeRefresh.isRefreshing())
					swipeRefresh.setRefreshing(false);
			}
		}
	}

	public void onEventMainThread(DoResetStyle event) {
		// Restyles the views when the theme setting is reset.
		applyTheme();
	}

	public void onEventMainThread(SetNewsToStart event) {
		// Relies on the bus subscription ending in onDestroyView, because clearAll nulls
		// recyclerView.
		recyclerView.scrollToPosition(0);
	}
}
