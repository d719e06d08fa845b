/*
 * Runs a search screen: the user types into a toolbar SearchView, suggestions come from a stored
 * query history, and a submit starts a background search whose result later arrives as an
 * ArticleBundle event on EventBus. The history list is loaded on a worker thread in onCreate,
 * filtered on each keystroke and extended after a non-empty result, always under historyLock.
 * Picking an article stores pendingEventId and requests the page, and only the CallbackEvent
 * carrying that id is handled. That handler opens the link externally, launches ArticleActivity
 * from a stored article, or offers a retry dialog. The close button, the back key and collapsing
 * the search item all return to MainActivity and finish this screen.
 */
package ru.belrolia.reader.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import com.ColorResources;
import com.LayoutResources;
import com.ResourceIds;
import ru.belrolia.reader.R;
import com.ResourceIds2;
import com.NewsAdapter2;
import com.ExternalLinkOpener;
import ru.belrolia.reader5.activity.MainActivity;

import com.PostEventClickListener;
import com.Analytics;
import com.AnalyticsEvent;
import com.ArticleHelper;
import com.SearchSuggestion;
import com.SearchSuggestionDao;
import com.DrawableIds2;
import com.ArticleAction;
import com.ThemeColors;

import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.reaction.ReactionsDatabase;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.search.CloseSearch;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.riadata.core.utils.StarterActivity;

public class SearchActivity extends BaseActivity implements ArticleAction {

	public static final String articlesClassName = ArticlesActivity.class.getSimpleName();
	public SearchView searchView;
	public String searchQuery = "";
	public MenuItem searchMenuItem;
	public RecyclerView recyclerView;
	public NewsAdapter2 adapter;
	public ProgressView progressView;
	public LinkedArticleItem selectedArticle;
	public TextView noArticlesText;
	public ImageView noArticlesImage;
	public SimpleCursorAdapter suggestionsAdapter;
	/**
	 * Shared between the main thread and worker threads, so every read and write goes through
	 * historyLock; stays null until a load succeeds.
	 */
	public List<SearchSuggestion> searchHistory;
	public Toolbar toolbar;
	/**
	 * Theme setting read from ApiEngineHelper; 1 selects the dark suggestion layout and dialog
	 * style, and other values select the light ones.
	 */
	public int theme;

	/**
	 * Id of the only CallbackEvent this screen still waits for; a new request replaces it, so
	 * replies to older requests are dropped.
	 */
	public long pendingEventId;

	private final Object historyLock = new Object();
	/**
	 * Query as it was at the last performSearch, used to record history once results arrive, even
	 * if the text box has changed since.
	 */
	private String submittedQuery = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_search);

		// Guarded so a second register call on the same instance is skipped.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) de.greenrobot.event.EventBus.getDefault().register(this);

		// Assigns theme as a side effect, so the setting is known before the suggestion layout is
		// chosen below.
		findViewById(ResourceIds2.root_search_activity).setBackgroundColor(ThemeColors.getSearchListBgColor(this, theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)));

		// create custom toolbar by inflating xml and passing it to setSupportActionBar()
		toolbar = findViewById(ResourceIds2.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new PostEventClickListener(CloseSearch.class));

		recyclerView = findViewById(ResourceIds2.search_news_list);
		// setHasStableIds is called before setAdapter because RecyclerView rejects the change once
		// the adapter has observers.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new NewsAdapter2(this, 10);
		adapter.setSearch(true);
		adapter.setHasStableIds(true);
		recyclerView.setAdapter(adapter);
		recyclerView.setBackgroundColor(ThemeColors.getSearchListBgColor(this, theme));

		progressView = findViewById(ResourceIds2.activity_progress_view);
		// The spinner starts hidden; performSearch and selected show it, and the two event
		// handlers hide it again.
		progressView.setTheme(0);
		progressView.hideProgress();
		progressView.setVisibility(View.GONE);

		noArticlesImage = findViewById(ResourceIds2.search_no_articles_image_logo);
		noArticlesText = findViewById(ResourceIds2.seach_no_articles_text_view);

		// Maps the searchQuery column of the suggestion cursor to the text_query view of each row;
		// the adapter starts with no cursor until applySuggestionFilter supplies one.
		String[] from = { "searchQuery" };
		int[] to = { ResourceIds2.text_query };
		int searchSuggestionsLayout = theme == 1 ? LayoutResources.search_suggestions_item_layout_b_theme :
				LayoutResources.search_suggestions_item_layout_w_theme;
		suggestionsAdapter = new SimpleCursorAdapter(this, searchSuggestionsLayout, null, from, to, 2);

		final SearchSuggestionDao historyDao = ReactionsDatabase.Companion.getDatabase(ReaderApp.getInstance2()).pinDao();
		// Reads the history off the main thread; a failure leaves searchHistory null, and the
		// result handler retries the load later.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<SearchSuggestion> loaded = historyDao.getAll();
					synchronized (historyLock) {
						// Set only if still null, so a list that the result handler already loaded
						// and extended is not replaced by this older read.
						if (SearchActivity.this.searchHistory == null) SearchActivity.this.searchHistory = loaded;
					}
				} catch (Exception e) {
					// ignore errors
				}
			}
		}).start();

		// Restores a query saved under the same key as onSaveInstanceState and runs it again after
		// recreation.
		if (savedInstanceState != null &&
				!TextUtils.isEmpty(savedInstanceState.getString("SeachQuery"))) {
			this.searchQuery = savedInstanceState.getString("SeachQuery");
			performSearch();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		searchMenuItem = menu.findItem(ResourceIds2.menu_action_search);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setQueryHint(getString(R.string.search_name_bar_title));
		searchView.setSuggestionsAdapter(suggestionsAdapter);

		applyTheme();

		EditText searchEditText = searchView.findViewById(ResourceIds2.search_src_text);
		// Caps typed queries at 40 characters.
		InputFilter[] editFilters =
				new InputFilter[] { new InputFilter.LengthFilter(40) };
		searchEditText.setFilters(editFilters);
		theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				return true;
			}

			@Override
			public boolean onSuggestionClick(int i) {
				Cursor cursor = (Cursor) suggestionsAdapter.getItem(i);
				String query = cursor.getString(cursor.getColumnIndex("searchQuery"));
				// Passing true submits the query, so a tapped suggestion runs through
				// onQueryTextSubmit like a typed one.
				searchView.setQuery(query, true);
				return true;
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			public int position = -1;

			@Override
			public boolean onQueryTextSubmit(String inputString) {
				// Returning false on every path leaves the SearchView's own submit handling in
				// place; empty input starts no search.
				if(TextUtils.isEmpty(inputString)) return false;
				searchView.clearFocus();
				String newSearchQuery = inputString.trim();
				SearchActivity.this.searchQuery = newSearchQuery;
				performSearch();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Stored untrimmed; trimming happens only on submit.
				SearchActivity.this.searchQuery = newText;
				applySuggestionFilter(newText);
				return false;
			}
		});

		searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem menuItem) {
				// Collapsing the expanded search field counts as leaving search.
				openMainActivity();
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem menuItem) {
				return true;
			}
		});

		return true;
	}

	/**
	 * Depends on the toolbar and placeholder views found in onCreate; the null guard covers a menu
	 * built before they exist.
	 */
	private void applyTheme() {
		if (toolbar == null) return;
		theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
		toolbar.setBackgroundColor(ThemeColors.getBackgroundColor(getApplicationContext(), theme));
		ThemeColors.applyStatusBarTheme(this, theme);
		// Theme 0 takes the first image and colour pair, and any other value takes the second.
		if (theme == 0) {
			noArticlesImage.setImageResource(DrawableIds2.ria_logo_placeholder_w_theme);
			noArticlesText.setTextColor(getResources().getColor(ColorResources.search_no_articles_text_color_b_theme));
		}
		else {
			noArticlesImage.setImageResource(DrawableIds2.ria_logo_placeholder_b_theme);
			noArticlesText.setTextColor(getResources().getColor(ColorResources.search_no_articles_text_color_w_theme));
		}
	}

	@Override public void onDestroy(){
		if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Receives the CloseSearch event posted by the toolbar navigation listener set in onCreate.
	 */
	@SuppressWarnings("unused") public void onEventMainThread(CloseSearch cs){
		openMainActivity();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is taken on key release and always leaves for MainActivity instead of the
			// default back handling.
			case KeyEvent.KEYCODE_BACK: {
				openMainActivity();
				return true;
			}
			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putString("SeachQuery", this.searchQuery);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * All three link fields are required because they are passed to requestPage and reused for the
	 * retry dialog.
	 */
	@Override public void selected(LinkedArticleItem item) {
		if (TextUtils.isEmpty(item.getLinkedArticleId()) || TextUtils.isEmpty(item.getLinkedArticleIssuer()) || TextUtils.isEmpty(item.getUrl())) {
			return;
		}
		selectedArticle = item;
		// Article id hash plus current time, e.g. hash 5 at time 1000 gives 1005, so repeated taps
		// on one article still get distinct ids.
		pendingEventId = item.getLinkedArticleId().hashCode() + System.currentTimeMillis();
		progressView.setVisibility(View.VISIBLE);
		progressView.showProgress();

		ArticleHelper.getInstance().requestPage(item.getLinkedArticleId(), item.getLinkedArticleIssuer(), item.getUrl(), false, new CallbackEvent(pendingEventId));
	}

	public final void performSearch(){
		// An empty query is ignored, so submittedQuery keeps the last real search.
		if(TextUtils.isEmpty(searchQuery)) return;
		submittedQuery = searchQuery;
		// The analytics event gets the lowercased query.
		AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder().setQuery(this.searchQuery.toLowerCase());
		Analytics.getInstance().logEvent(ReaderApp.getInstance2(), "SearchSearch", builder.build());
		progressView.setVisibility(View.VISIBLE);
		progressView.showProgress();
		final String query = searchQuery;
		new Thread(new Runnable() {
			@Override public void run() {
				// The query is taken when the search starts, so an edit made in between doesn't
				// change what gets searched.
				ArticleHelper.getInstance().loadSearch(query);
			}
		}).start();
	}

	/**
	 * Filters on searchQuery, which onQueryTextChange sets to the same text just before calling
	 * here.
	 */
	public final void applySuggestionFilter(String inputString) {
		synchronized (historyLock) {
		// With no history loaded yet, or none stored, the adapter keeps whatever cursor it had.
		if(this.searchHistory != null && this.searchHistory.size() > 0) {
			// The _id column is what cursor adapters use for row ids; each row takes its index in
			// the history list.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "searchQuery"});
			for (int i = 0; i < this.searchHistory.size(); i++) {
				SearchSuggestion item = this.searchHistory.get(i);
				// Case-insensitive prefix match: with history Moscow, moon and Paris, typing "mo"
				// yields rows 0 and 1.
				if (item.getSearchQuery().toLowerCase().startsWith(this.searchQuery.toLowerCase())) {
					cursor.addRow(new Object[] {i, item.getSearchQuery()});
				}
			}
			// changeCursor closes the previous cursor, so each keystroke leaves only one open.
			suggestionsAdapter.changeCursor(cursor);
		}
		}
	}

	public final void openMainActivity() {
		Intent mainActivity = new Intent(this, MainActivity.class);
		// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one,
		// and finish removes this screen.
		mainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(mainActivity);
		finish();
	}

	public void onEventMainThread(ArticleBundle bundle){
		progressView.hideProgress();
		progressView.setVisibility(View.GONE);
		// A null bundle, a null or empty list, or an empty feed id all show the no-articles
		// placeholder instead of the list.
		if(bundle == null || bundle.getList() == null || bundle.getList().size() == 0 || TextUtils.isEmpty(bundle.getFeedId())) {
			noArticlesImage.setVisibility(View.VISIBLE);
			noArticlesText.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			noArticlesImage.setVisibility(View.GONE);
			noArticlesText.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			adapter.setData(bundle.getList());
			final String query = submittedQuery;
			new Thread(new Runnable() {
				@Override public void run() {
					SearchSuggestionDao historyDao = ReactionsDatabase.Companion.getDatabase(ReaderApp.getInstance2()).pinDao();
					// The whole check-then-insert runs under the lock, so two results arriving
					// together cannot both add the same query.
					synchronized (historyLock) {
						// searchHistory is filled by the loader thread started in onCreate; if that
						// thread has not finished or failed, the history is loaded here.
						try {
							if (SearchActivity.this.searchHistory == null) SearchActivity.this.searchHistory = historyDao.getAll();
						} catch (Exception e) {
							// If the load throws, nothing is recorded for this search.
							return;
						}
						if (SearchActivity.this.searchHistory == null) return;
						for (int i = 0; i < SearchActivity.this.searchHistory.size(); i++) {
							// Case-insensitive duplicate check, so "Moscow" is not added when
							// "moscow" is stored.
							if(searchHistory.get(i).getSearchQuery().toLowerCase().equals(query.toLowerCase())) {
								return;
							}
						}
						try {
							// The new id is the list size, e.g. 3 entries give id 3; the list gets
							// the item only after the insert succeeds.
							SearchSuggestion item = new SearchSuggestion(searchHistory.size(), query);
							historyDao.insert(item);
							searchHistory.add(item);
						} catch (Exception e) {
							// ignore errors
						}
					}
				}
			}).start();
		}
	}

	public void onEventMainThread(CallbackEvent event){
		// Replies to superseded requests are ignored, and the spinner stays as it is for them.
		if(event.getEventId() != pendingEventId) return;
		progressView.hideProgress();
		progressView.setVisibility(View.GONE);
		// Error code 300 ends handling right after the spinner is hidden.
		if (event.getErrorCode() == 300) return;

		// When the event names an article, selectedArticle is rebuilt from it; only issuer and id
		// are set here.
		if (!TextUtils.isEmpty(event.articleId) && !TextUtils.isEmpty(event.issuer)) {
			selectedArticle = new LinkedArticleItem();
			selectedArticle.setIssuer(event.issuer);
			selectedArticle.setId(event.articleId);
		}

		// Codes 200 and 2 try to open the URL outside the app; when tryOpen reports failure, the
		// retry dialog is shown.
		if (event.getErrorCode() == 200 || event.getErrorCode() == 2) {
			if (selectedArticle != null && !TextUtils.isEmpty(selectedArticle.getLinkedArticleId()) && !TextUtils.isEmpty(selectedArticle.getLinkedArticleIssuer()) &&
					!TextUtils.isEmpty(selectedArticle.getUrl()) && !ExternalLinkOpener.tryOpen(this, selectedArticle.getUrl())) {
				showReloadDialog(selectedArticle.getLinkedArticleId(), selectedArticle.getLinkedArticleIssuer(), selectedArticle.getUrl());
			}
		} else {
			// Other codes look for a stored copy of the article and start ArticleActivity only if
			// its body, id, URL, issuer and title are all present.
			if (!TextUtils.isEmpty(selectedArticle.getLinkedArticleId()) && !TextUtils.isEmpty(selectedArticle.getLinkedArticleIssuer())) {
				ArticleFull afull = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance2(), selectedArticle.getLinkedArticleIssuer(), selectedArticle.getLinkedArticleId());
				if (afull != null && afull.getBody() != null && !afull.getBody().isEmpty() && !TextUtils.isEmpty(afull.getId()) && !TextUtils.isEmpty(afull.getUrl()) &&
						!TextUtils.isEmpty(afull.getIssuer()) && !TextUtils.isEmpty(afull.getTitle())){
					StarterActivity starter = new StarterActivity.StarterActivityBuilder(ArticleActivity.class)
							.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
							.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.addStringExtra("ArticleId", afull.getId())
							.addStringExtra("Url", afull.getUrl())
							.addStringExtra("PublishedAt", String.valueOf(afull.getPublishedAt()))
							.addStringExtra("Issuer", afull.getIssuer())
							.addStringExtra("Title", afull.getTitle())
							.addBooleanExtra("isArticleLoaded", true).build();
					// The built starter is posted to the main handler and runs as a Runnable
					// there.
					ReaderApp.getInstance2().getMainHandler().post(starter);
				} else
					showReloadDialog(selectedArticle.getLinkedArticleId(), selectedArticle.getLinkedArticleIssuer(), selectedArticle.getUrl());
				return;
			} else if (selectedArticle != null && !TextUtils.isEmpty(selectedArticle.getLinkedArticleId()) && !TextUtils.isEmpty(selectedArticle.getLinkedArticleIssuer())) {
				showReloadDialog(selectedArticle.getLinkedArticleId(), selectedArticle.getLinkedArticleIssuer(), selectedArticle.getUrl());
				return;
			}
		}
	}

	private void showReloadDialog(final String articleId, final String issuer, final String url){
		int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
		Resources res = getResources();

		// Theme 1 uses the dark AppCompat alert style and other values use the light theme.
		int styleId = theme == 1 ? R.style.Base_AlertDialog_AppCompat : R.style.Base_Theme_AppCompat_Light;

		AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, styleId));
		adb.setIcon(android.R.drawable.ic_dialog_alert).setTitle(res.getString(R.string.article_not_found)).setMessage(res.getString(R.string.one_article_question))
				.setPositiveButton(
						res.getString(R.string.yes_text)
						, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (TextUtils.isEmpty(articleId)) return;
								// A retry gets a fresh pendingEventId, so a late reply to the
								// failed request is ignored.
								pendingEventId = articleId.hashCode() + System.currentTimeMillis();
								ArticleHelper.getInstance().requestPage(articleId, issuer, url, false, new CallbackEvent(pendingEventId));
							}
						})
				.setNegativeButton(res.getString(R.string.no_text),
						new DialogInterface.OnClickListener() {
							// "No" only dismisses the dialog.
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						}).show();
	}

}
