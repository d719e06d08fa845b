/*
 * Runs the search screen. Text from the SearchView is trimmed and debounced in searchDebounced,
 * then passed to searchFrom, which checks the network, skips a repeat of lastQuery and starts a
 * background load. The results come back through the EventBus handler
 * onEventMainThread(ArticleBundle), which drops stale answers, puts matching tags first and fills
 * NewsFeedAdapter with titled sections. toggleProgress then chooses which of the progress, error,
 * no-results, history and tag panels show, based on the adapter's item count, the query length and
 * internetAvailable. EventBus registration spans onCreate to onDestroy, history is saved in each
 * onStop and uiScope is cancelled in onDestroy.
 */
package ru.belrolia.radioSp21.obsolete.search

import android.app.SearchManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ActivitySearchBinding
import com.Analytics
import com.AnalyticsEvent
import com.ArticleHelper
import com.ColorResources
import com.ContextCompatHelper
import de.greenrobot.event.EventBus
import com.ItemSearchHistoryBinding
import com.NewsFeedAdapter
import com.SearchViewModel
import com.StyleResourceIds
import com.SystemBarsHelper
import com.TagsRepository
import com.ResourceIds2
import com.WindowInsetsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.data.SearchTagsArticle
import ru.belrolia.reader5.data.search.PopularTagsRetriever
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.riadata.core.model.article.SearchArticlesListTitle
import ru.belrolia.riadata.core.model.article.SearchTagsListTitle
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class Sp21SearchActivity : NavigationBaseActivity() {

    /**
     * Set first thing in onCreate. Every view lookup below goes through it, so no method may run
     * before that.
     */
    private lateinit var binding: ActivitySearchBinding
    val viewModel: SearchViewModel by viewModel()
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NewsFeedAdapter? = null

    /**
     * Set true when a search is sent and false once the last pending answer is taken. While false,
     * result bundles are ignored unless the adapter's loadMoreCalledFlag is set.
     */
    private var loadingMore: Boolean = false
    /** Searches sent whose answer has not come yet; answers come back in the order sent. */
    private var searchesPending = 0
    /**
     * Submitted queries are added here. updateHistoryVisibility renders them and onStop writes
     * them out.
     */
    private val history = SearchHistory(3, SearchHistory.QUERY_KEY)
    /**
     * Queried on the IO dispatcher for each accepted result bundle, to find tags matching the
     * current text.
     */
    private val tagsCache = PopularTagsRetriever()

    /**
     * The debounced search still waiting. It is cancelled whenever new text arrives, so only the
     * last text typed within the delay runs.
     */
    private var searchJob: Job? = null
    /**
     * Main-thread scope. SupervisorJob keeps one failed child from cancelling the rest, and
     * onDestroy cancels it so delays, tag loads and result handling stop with the activity.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * searchFrom ignores a query equal to this. Retry resets it to "" so the same text is sent
     * again.
     */
    var lastQuery: String? = null
    fun onStopCleanup() {}

    /**
     * Refreshed at the start of each searchFrom. toggleProgress uses it to show the error view
     * instead of the no-results view.
     */
    var internetAvailable: Boolean = false

    var clearButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)

        binding.setViewModel(viewModel)

        binding.topBar.backButton.visibility = View.GONE
        setSupportActionBar(binding.toolbar)
        setContentView(binding.rootLayout)

        val searchView = binding.searchView
        setupSearchView(searchView)


        // Retry calls searchFrom directly, skipping the debounce delay.
        binding.errorView.setTryReloadClickListener {
            lastQuery = ""
            searchFrom(queryText, true)
        }
        // Touching the list hides the keyboard. Returning false leaves the touch to the
        // RecyclerView, so scrolling still works.
        binding.recyclerView.setOnTouchListener { v, event -> onSearchTouch(v, event) }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val adapter = NewsFeedAdapter(this, 10)
        adapter.isSearch = true
        adapter.setHasStableIds(true)

        val recycler = binding.recyclerView
        recycler.setHasFixedSize(true)
        recycler.adapter = adapter
        layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
        recycler.layoutManager = layoutManager

        this.adapter = adapter

        WindowInsetsHelper.applyInsets(this)

        // The SearchView's inner text field is found by id so its color and font can be set.
        val autoComplete: TextView =
            binding.searchView.findViewById<View>(ResourceIds2.search_src_text) as SearchView.SearchAutoComplete
        autoComplete.setTextColor(ContextCompatHelper.getColor(this, ColorResources.label_primary))
        autoComplete.applyScaledFont(StyleResourceIds.body)

        binding.placeholder.title.applyScaledFont(StyleResourceIds.header_4)
        binding.placeholder.subtitle.applyScaledFont(StyleResourceIds.header_4)
        binding.noResults.title.applyScaledFont(StyleResourceIds.header_4)
        binding.noResults.subtitle.applyScaledFont(StyleResourceIds.subheader_r)

        binding.headerTitle.applyScaledFont(StyleResourceIds.header_2)
    }

    override fun onDestroy() {
        "onDestroy():$this"
        // Unregistering first means no result event arrives while the adapter is closed. With
        // adapter null, later ?. calls do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        adapter?.close()
        adapter = null
        uiScope.cancel()
        super.onDestroy()
    }

    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId


        // Home is consumed here with no action.
        return if (id == android.R.id.home) {
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun onResume() {
        super.onResume()
        // toggleProgress does nothing until the activity is resumed, so the panels are refreshed
        // here.
        toggleProgress(false)

        // From API 35 the bar color is set here. searchFrom uses the same version check to skip
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            SystemBarsHelper.applySystemBarColor(
                this,
                ContextCompatHelper.getColor(this, ColorResources.tint_primary)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        onStopCleanup()
        // Queries submitted while the screen was visible are written out on every stop.
        history.saveHistory()
        TagsRepository.clear()
    }

    private fun onSearchTouch(v: View, event: MotionEvent?): Boolean {
        hideKeyboard()
        v.performClick()
        return false
    }

    fun setupSearchView(searchView: SearchView) {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.clearFocus()
        searchView.isIconified = false

        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submit runs at once and is recorded in history. Returning false lets SearchView
            // also perform its default submit action.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchDebounced(query.trim().toString(), true)
                history.addSuggestion(query.trim().toString())
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // The clear button shows only while the trimmed text is non-empty.
                clearButton?.visibility = if (TextUtils.isEmpty(query.trim().toString())) View.GONE else View.VISIBLE
                searchDebounced(query.trim().toString(), false)
                return true
            }
        })
        searchView.setOnCloseListener { onSearchClose() }

        // The SearchView's own close button gets a new handler. It starts hidden because the field
        // starts empty.
        val btnSearchClose: View = searchView.findViewById(ResourceIds2.search_close_btn)
        btnSearchClose.setOnClickListener { onCloseButtonClicked(searchView, searchView) }
        btnSearchClose.visibility = View.GONE
        clearButton = btnSearchClose


        val searchText: EditText = searchView.findViewById(ResourceIds2.search_src_text)
        // Replaces any existing filters with a 40-character limit on typed text.
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(40)

        searchText.filters = FilterArray
        searchView.setOnClickListener { onSearchViewClicked(searchView) }
    }

    private fun onSearchClose(): Boolean = true

    /**
     * setQuery("", false) fires onQueryTextChange(""). That hides the clear button and reaches
     * searchDebounced with empty text, which calls searchFrom("") at once.
     */
    private fun onCloseButtonClicked(mSearchView: SearchView, searchView: SearchView) {
        mSearchView.setQuery("", false)
        searchView.setSuggestionsAdapter(null)
        adapter?.clearData()
        toggleProgress(false)
    }

    private fun onSearchViewClicked(mSearchView: SearchView) {
        if (mSearchView.isIconified) {
            mSearchView.isIconified = false
        }
    }

    /**
     * Always the live field text, not the argument given to searchFrom. isQueryValid and the
     * result handler both read this.
     */
    val queryText: String
        get() = binding.searchView.query?.toString() ?: ""

    /**
     * Offline, it clears the list and refreshes the panels without a request. If the query equals
     * lastQuery it does nothing. Otherwise it stores the query, clears the list, and sends a
     * request only if the live text has at least three characters. Typing "ab" therefore just
     * refreshes the panels, and the history list shows.
     */
    fun searchFrom(query: String, submit: Boolean) {
        uiScope.launch {
            internetAvailable = NetworkHelper.isInternetAvailable()
            when {
                !internetAvailable -> {
                    adapter?.clearData()
                    toggleProgress(false)
                    return@launch
                }
                lastQuery != query -> {
                    lastQuery = query
                    adapter?.clearData()
                    when {
                        isQueryValid -> {
                            "SearchOnQueryTextSubmit() is ok:$query"
                            // Analytics gets the lowercased query, while the request keeps the
                            // original case.
                            val query = query.trim()
                            Analytics.getInstance().logEvent(
                                ReaderApp.getInstance(),
                                "SearchSearch",
                                AnalyticsEvent
                                    .Builder()
                                    .setQuery(query.lowercase())
                                    .build()
                            )
                            // The request runs on a plain thread and the results come back through
                            // onEventMainThread. loadingMore is what lets that handler accept
                            // them; searchesPending lets it tell the answer to the last search.
                            Thread { ArticleHelper.getInstance().loadSearch(query) }.start()
                            searchesPending++
                            loadingMore = true
                            // Below API 35 the spinner shows while waiting.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                toggleProgress(true)
                            }
                        }
                        else -> {
                            "SearchOnQueryTextSubmit():$query"
                            toggleProgress(false)
                        }
                    }
                }
            }
        }
    }

    fun setPlaceholderVisible(isVisible: Boolean) {
        binding.placeholder.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * "ab" is too short and "abc" is enough. The length counts the untrimmed field text.
     */
    val isQueryValid: Boolean
        get() = !TextUtils.isEmpty(queryText) && queryText.length >= 3

    /**
     * Acts only in the resumed state. Showing progress hides every message panel. Otherwise, with
     * a valid query the error or no-results panel is chosen, and with a short query both are
     * hidden.
     */
    fun toggleProgress(show: Boolean) {
        if (isResumedState) {
            " toggleProgress $show"
            if (show) {
                binding.placeholder.root.visibility = View.GONE
                binding.noResults.root.visibility = View.GONE
                binding.errorView.visibility = View.GONE
            } else if (isQueryValid) {
                // An empty list while offline shows the error view rather than no results.
                if (hasNoResults() && !internetAvailable) {
                    binding.placeholder.root.visibility = View.GONE
                    binding.noResults.root.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                } else {
                    binding.placeholder.root.visibility = View.GONE
                    binding.noResults.root.visibility = if(hasNoResults()) View.VISIBLE else View.GONE
                    binding.errorView.visibility = View.GONE
                }
            } else {
                binding.noResults.root.visibility = View.GONE
                binding.errorView.visibility = View.GONE
            }
            binding.progress.visibility = if (show) View.VISIBLE else View.GONE
            // History shows only when the list is empty, no spinner is up and neither message
            // panel is visible.
            val isHistoryShown = hasNoResults()
                    && !show
                    && binding.noResults.root.visibility == View.GONE && binding.errorView.visibility == View.GONE
            // The placeholder is hidden here. updateTags shows it again when no tags load and
            // history has no rows.
            setPlaceholderVisible(false)
            binding.historyLayout.visibility = if (isHistoryShown) View.VISIBLE else View.GONE
            updateTags(isHistoryShown, updateHistoryVisibility(isHistoryShown))
        }
    }

    private fun hasNoResults(): Boolean {
        // With a null adapter the comparison is null == 0, which is false, so after onDestroy the
        // list counts as having results.
        return adapter?.itemCount == 0
    }

    /**
     * Rebuilds the history rows on each call, and tapping a row submits its text. It returns true
     * if history rows exist or tagsView still holds children from an earlier bind.
     */
    fun updateHistoryVisibility(show: Boolean): Boolean {
        val isShown = if (show) {
            val inflater = LayoutInflater.from(this)
            binding.historyContainer.removeAllViews()
            history.getHistory().filterIsInstance<String>().forEach { s ->
                val item = ItemSearchHistoryBinding.inflate(inflater)
                item.title.text = s
                item.title.applyScaledFont(StyleResourceIds.body)
                item.root.isClickable = true
                binding.historyContainer.addView(item.root)
                item.root.setOnClickListener { v ->
                    binding.searchView.setQuery(s, true)
                }
            }
            binding.historyContainer.childCount > 0 || binding.tagsView.childCount > 0
        } else false
        binding.suggestionsContainer.visibility = if (isShown) View.VISIBLE else View.GONE
        return isShown
    }

    /**
     * Popular tags load on the IO dispatcher. If any are original tags they are bound and the
     * suggestions container is shown. If not, the placeholder appears only when history is not
     * shown.
     */
    fun updateTags(show: Boolean, isHistoryShown: Boolean) {
        val view = binding.tagsView
        if (!show) {
            view.visibility = View.GONE
            return
        }
        val _this = this
        uiScope.launch {
            val it = withContext(Dispatchers.IO) {
                TagsRepository.getPopularTags()
            }
            if (it.hasOriginalTags()) {
                binding.suggestionsContainer.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                view.onBind(it)
            } else {
                _this.setPlaceholderVisible(!isHistoryShown)
                view.visibility = View.GONE
            }
        }
    }

    fun onEventMainThread(value: ArticleBundle?) {
        synchronized(this) {
            // Handlers run on the main thread. The lock serializes this check with the counter
            // update.
            if (!loadingMore && adapter?.loadMoreCalledFlag != true) return
            if (loadingMore) {
                // An answer to an earlier text, while a later search is still out, is dropped.
                if (--searchesPending > 0) return
                loadingMore = false
            }
            // Captured as the text stands when the answer arrives, for the tag lookup.
            val text = queryText
            uiScope.launch() {
                withContext(Dispatchers.IO) {
                    val it = tagsCache.searchTags(text)
                    if (it != null) {
                        // Matching tags are inserted at index 0 of the bundle's own list.
                        value?.list?.add(0, SearchTagsArticle(it))
                    }
                }
                val articles = value?.list
                // A list is cleared rather than shown if the live text is now under three
                // characters.
                if ((!isQueryValid || articles == null || articles.isEmpty())) {
                    adapter?.clearData()
                } else {
                    // Tag results and article results each get their own section title
                    val items = ArrayList<IArticle>()
                    // Example: [Tag, A1, A2] becomes [tags title, Tag, articles title, A1, A2].
                    // Everything from the first ArticleShort to the end is copied, whatever its
                    // type.
                    val firstTag = articles.indexOfFirst { it is SearchTagsArticle }
                    val lastTag = articles.indexOfLast { it is SearchTagsArticle }
                    if (firstTag >= 0) {
                        items.add(SearchTagsListTitle())
                        items.addAll(articles.subList(firstTag, lastTag + 1))
                    }
                    val firstArticle = articles.indexOfFirst { it is ArticleShort }
                    if (firstArticle >= 0) {
                        items.add(SearchArticlesListTitle())
                        items.addAll(articles.subList(firstArticle, articles.size))
                    }
                    adapter?.setData(items) ?: adapter?.clearData()
                }
                toggleProgress(false)
            }
        }
    }

    fun hideKeyboard() {
        binding.searchView.let {
            it.clearFocus()
            ScreenUtils.hideKeyboard(it)
        }
    }

    /**
     * Example: typing "abc" then "abcd" within a second cancels the first job during its delay, so
     * only "abcd" runs. Empty text cancels the pending job and calls searchFrom at once.
     */
    fun searchDebounced(query: String, submit: Boolean) {
        if (!TextUtils.isEmpty(query)) {
            searchJob?.cancel()
            searchJob = uiScope.launch {
                // Typed text waits a second, a submitted query runs at once
                delay(if (submit) 0L else 1000L)
                val job = searchJob
                // After the delay the job may already have been cancelled by newer text. Clearing
                // searchJob first means a later cancel cannot target a finished job.
                if (job != null && !job.isCancelled) {
                    searchJob = null
                    searchFrom(query, submit)
                }
            }
        } else {
            searchJob?.cancel()
            searchFrom(query, submit)
        }
    }
}
