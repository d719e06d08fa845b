/*
 * Runs a search screen in which SearchView text goes through onSearch. onSearch waits one second
 * for typed text, or no time for a submitted query, before doSearch checks the network and starts
 * ArticleHelper.loadSearch on a plain thread. Results come back through EventBus as an
 * ArticleBundle. The bundle's handler prepends matching tags and gives the list to the
 * FeedAdapter. toggleProgress then picks which of the progress, no-articles, error, hint, tags and
 * history views are visible. EventBus registration and the uiScope coroutines stay active from
 * onViewCreated until onDestroy.
 */
package ru.belrolia.reader5.activity

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.Analytics
import com.AnalyticsEvent
import com.ArticleHelper
import de.greenrobot.event.EventBus
import com.FragmentSearchBinding
import com.LayoutResources
import com.ResourceIds2
import com.StyleResourceIds
import com.TagsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.radioSp21.obsolete.search.SearchHistory
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.fragment.ActiveTrackingFragment
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader5.adapter.FeedAdapter
import ru.belrolia.reader5.data.SearchTagsArticle
import ru.belrolia.reader5.data.search.PopularTagsRetriever
import ru.belrolia.reader5.ui.search.SimpleSearchSuggestionsProvider
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.reader5.fragment.CatalogFragment
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class SearchFragment : ActiveTrackingFragment() {

    /**
     * Created in onViewCreated together with the adapter, so it is null until the view exists.
     */
    private var llm: LinearLayoutManager? = null
    private var feedAdapter: FeedAdapter? = null
    /**
     * Holds the pending delayed search, so each new non-empty query can cancel the previous one
     * before it fires.
     */
    private var queryThrottleJob: Job? = null
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the last query that doSearch handled while online, and lets it skip a repeat of the
     * same text. It is not updated while offline, so retrying the same text after the network
     * returns still searches.
     */
    var lastQuery: String? = null
    /**
     * Result of the latest connectivity check in doSearch. toggleProgress reads it to choose
     * between the error view and the no-articles view.
     */
    var isNetwork = false
    var clearButton: View? = null
    /**
     * Set when doSearch starts a load and cleared by the first ArticleBundle event. Without it,
     * unrequested bundles would be ignored unless the adapter's load-more flag is set.
     */
    private var searchSubmittedFlag = false
    private val popularTagsRetriever = PopularTagsRetriever()

    lateinit var binding: FragmentSearchBinding

    private val queryCache = SearchHistory(3, "query")

    companion object {
        private val LOG_TAG = SearchFragment::class.java.simpleName

        // Set in onAttach and cleared in onDetach. If two instances overlap, it refers to
        // whichever attached last, and the first one's detach clears it.
        var instance: SearchFragment? = null

        fun isAttached(): Boolean = instance != null

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        instance = this
    }

    override fun onDetach() {
        super.onDetach()

        instance = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without the container. binding is lateinit, so any use before this point
        // throws.
        binding = FragmentSearchBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Returns false, not true, while the adapter is null, because null == 0 is false.
     */
    fun articlesListIsEmpty(): Boolean = feedAdapter?.itemCount == 0

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchView?.let { sv ->
            setupSearchView(sv)
        }

        // Clearing lastQuery makes doSearch treat the unchanged query as new, so the retry really
        // reloads.
        binding.errorView.setTryReloadClickListener {
            lastQuery = ""
            doSearch(query(), true)
        }

        // Returning false lets the RecyclerView still handle the touch and scroll. This listener
        // only dismisses the keyboard.
        binding.recyclerView.setOnTouchListener { _, _ ->
            hideKeys()
            false
        }

        // Guards against registering twice if the view is recreated while the fragment instance
        // lives on.
        EventBus.getDefault().also {
            if (!it.isRegistered(this)) {
                it.register(this)
            }
        }

        binding.closeButton.setOnClickListener {
            closeAction()
        }

        FeedAdapter(requireContext(), 10).apply {
            setSearch(true)
            setHasStableIds(true)
        }.also { adapter ->

            binding.recyclerView.apply {
                setHasFixedSize(true)
                this.adapter = adapter
            }

            llm = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.layoutManager = llm
            feedAdapter = adapter
        }

        // With an empty query and no articles, this sets up the idle screen: tags section, history
        // list and, if nothing else is shown, the hint.
        toggleProgress(false)

        // apply font sizes
        binding.searchView.findViewById<SearchView.SearchAutoComplete>(ResourceIds2.search_src_text).also {
            it.applyScaledFont(StyleResourceIds.body)
        }

        binding.popularTagsBody.applyScaledFont(StyleResourceIds.body)
        binding.popularTagsTitle.applyScaledFont(StyleResourceIds.header_2)
        binding.queryHistoryTitle.applyScaledFont(StyleResourceIds.header_2)
    }

    override fun onStop() {
        super.onStop()
        clearSuggestionHistory()
        // History is written to storage when the fragment stops, not on each added query.
        queryCache.saveHistory()
        TagsRepository.INSTANCE.saveSearchHistory()
    }

    override fun onDestroy() {
        EventBus.getDefault().also {
            if (it.isRegistered(this)) {
                it.unregister(this)
            }
        }
        // The adapter is closed before its reference is dropped. Cancelling uiScope afterwards
        // stops any pending debounced search or tag load from touching the views of a destroyed
        // fragment.
        feedAdapter?.close()

        feedAdapter = null
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Consumes the Home item without doing anything.
            android.R.id.home -> true
            else -> super.onOptionsItemSelected(item)
        }

    private fun changeFragment() {
        val context = context
        // Nothing happens when the host is not a MainActivity.
        if (context is MainActivity) {
            context.changeFragment(CatalogFragment::class.java, null, getString(R.string.bottom_bar_catalog))
        }
    }

    private fun setupSearchView(sv: SearchView) {
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        sv.clearFocus()
        sv.isIconified = true
        sv.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

        val queryListener: SearchView.OnQueryTextListener =
            object : SearchView.OnQueryTextListener {

                override fun onQueryTextChange(newText: String): Boolean {
                    // The clear button is shown only when the trimmed text is non-empty, so a
                    // query of only spaces keeps it hidden.
                    if (clearButton != null) {
                        clearButton?.visibility =
                            (if (TextUtils.isEmpty(newText.trim()))
                                View.GONE
                            else
                                View.VISIBLE)
                    }

                    // Every keystroke goes to onSearch as a non-submit, so it is delayed and
                    // replaced by later keystrokes.
                    onSearch(
                        newText.trim(),
                        false)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    onSearch(
                        query.trim(),
                        true)
                    // Only submitted queries go into the three-entry history and the search
                    // view's recent-query suggestions, never the text typed in between. Returning
                    // false leaves the default submit handling to SearchView.
                    queryCache.addSuggestion(query.trim())
                    SearchRecentSuggestions(requireContext(), SimpleSearchSuggestionsProvider.AUTHORITY,
                        SimpleSearchSuggestionsProvider.MODE).saveRecentQuery(query.trim(), null)
                    return false
                }
            }
        sv.setOnQueryTextListener(queryListener)
        // Returning true consumes the close event, so the SearchView does not collapse itself.
        sv.setOnCloseListener { true }

        // The custom clear action empties the text without submitting, drops the suggestions
        // adapter, and clears results before recomputing which views show. The button starts
        // hidden until text is typed.
        sv.findViewById<View>(ResourceIds2.search_close_btn).also {
            it.setOnClickListener {
                sv.setQuery("", false)
                sv.suggestionsAdapter = null
                feedAdapter?.clearData()
                toggleProgress(false)
            }
            it.visibility = View.GONE
            clearButton = it
        }

        // Caps input at 40 characters.
        sv.findViewById<EditText>(ResourceIds2.search_src_text).also { et ->
            et.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(40)))
        }

        // A tap on the collapsed view expands it into an editable field.
        sv.setOnClickListener {
            if (sv.isIconified) {
                sv.isIconified = false
            }
        }
    }

    /**
     * Example: typing "cat" and then "cats" within a second cancels the "cat" job, so only "cats"
     * is searched, 1000 ms after the last keystroke. A submit still goes through a launched job,
     * just with no delay. Empty text skips the delay and reaches doSearch at once.
     */
    private fun onSearch(query: String, submit: Boolean) {
        if (!TextUtils.isEmpty(query)) {
            queryThrottleJob?.cancel()
            queryThrottleJob = uiScope.launch {
                delay(if (submit) 0 else 1000)
                if (queryThrottleJob?.isCancelled == false) {
                    // The reference is dropped before searching, so a later onSearch does not
                    // cancel a job that has already fired.
                    queryThrottleJob = null
                    doSearch(query, submit)
                }
            }
        }

        else {
            doSearch(query, submit)
        }
    }

    internal fun doSearch(query: String, submit: Boolean) {
        uiScope.launch {
            val isNetworkAvailable = NetworkHelper.isInternetAvailable()
            isNetwork = isNetworkAvailable

            // When offline, results are cleared and lastQuery stays unchanged. With a query of
            // three or more characters and an empty list, toggleProgress then shows the error view
            // because isNetwork is false.
            if (!isNetworkAvailable) {
                feedAdapter?.clearData()
                toggleProgress(false)

            } else {
                // The same text is ignored even when submitted, so pressing search again on an
                // unchanged query starts no new load.
                if (lastQuery != query) {
                    lastQuery = query
                    feedAdapter?.clearData()

                    // The length check reads the SearchView's current text, not the query
                    // argument.
                    if (queryStringIsOk()) {
                        // Analytics gets the lowercased query. The load itself runs on a separate
                        // thread, and its result comes back as an ArticleBundle event.
                        query.trim { it <= ' ' }.let {
                            Analytics.getInstance().logEvent(
                                ReaderApp.getInstance(),
                                "SearchSearch",
                                AnalyticsEvent.Builder()
                                    .setQuery(it.lowercase())
                                    .build())

                            // * start search in a separate thread
                            Thread { ArticleHelper.getInstance().loadSearch(it) }.start()
                        }

                        // Setting the flag lets the matching ArticleBundle event through. The
                        // progress view stays up until that event calls toggleProgress(false).
                        searchSubmittedFlag = true
                        toggleProgress(true)
                    } else {
                        toggleProgress(false)
                    }
                }
            }
        }
    }

    fun query(): String = binding.searchView?.query?.toString() ?: ""

    /**
     * The count covers the view's raw text, spaces included. For example, "ab" fails and "abc"
     * passes.
     */
    private fun queryStringIsOk(): Boolean = !TextUtils.isEmpty(query()) && query().length >= 3

    private fun hideKeys() {
        binding.searchView?.let {
            it.clearFocus()
            ScreenUtils.hideKeyboard(it)
        }
    }

    private fun clearSuggestionHistory() {
    }

    private fun closeAction() {
        hideKeys()
        changeFragment()
    }

    /**
     * EventBus delivers UpdatePinnedTagsEvent here on the main thread because of the method name
     * and parameter type.
     */
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        binding.pinnedTagsView.rebindLast()
    }
    
    private fun refreshPopularTags(go: Boolean) {
        // Both popular-tags views are hidden whatever go is.
        binding.popularTagsTitle?.visibility = View.GONE
        binding.popularTagsList?.visibility = View.GONE
    }

    private fun refreshTags(go: Boolean): Boolean {
        var shownTags = false

        // When the view is missing, or go is false, this returns false with no loading.
        binding.tagsFeedView?.let {
            if (!go) {
                it.visibility = View.GONE
            } else {
                uiScope.launch {
                    // Tags are fetched off the main thread, then applied back on Main, where
                    // uiScope runs.
                    withContext(Dispatchers.Default) {
                        popularTagsRetriever.getTags()
                    }.let { tags ->
                        if (tags != null && tags.hasOriginalTags()) {
                            it.apply {
                                visibility = View.VISIBLE
                                onBind(tags)
                            }
                            // This is set inside a launched coroutine, so refreshTags has already
                            // returned false by the time the tags are shown. The hint is hidden here
                            // once the tags are on screen.
                            shownTags = true
                            binding.hintView.visibility = View.GONE
                        }
                        else {
                            it.visibility = View.GONE
                        }
                    }
                }
            }
        }

        return shownTags
    }

    private fun refreshQueryHistoryList(go: Boolean): Boolean {
        var showHistoryList = false

        if (go) {
            // The list is rebuilt from scratch on each call. removeAllViews keeps rows from piling
            // up across repeated toggleProgress calls.
            LayoutInflater.from(requireContext()).also { inflater ->
                binding.queryHistoryList.run {
                    removeAllViews()

                    queryCache.getHistory().filterIsInstance<String>().forEach { item ->

                        val view = inflater.inflate(LayoutResources.search_suggestion_item, null).apply {
                            findViewById<TextView>(ResourceIds2.suggestionItemTitle).also {
                                it.text = item
                                it.applyScaledFont(StyleResourceIds.body)
                            }
                            isClickable = true
                        }

                        addView(view)

                        view.setOnClickListener {
                            // Tapping a row sets the query and submits it. That runs
                            // onQueryTextSubmit, which searches at once and records the query
                            // again.
                            binding.searchView?.setQuery(item, true)
                        }
                    }
                }

                // The container counts as shown if it has history rows, or if the tags feed
                // already has child views.
                showHistoryList = (binding.queryHistoryList?.childCount ?: 0) > 0 || (binding.tagsFeedView?.childCount ?: 0) > 0
            }
        }

        // The container is hidden whenever go is false.
        binding.queryHistoryContainer?.visibility = if (!showHistoryList)
            View.GONE
        else
            View.VISIBLE

        return showHistoryList
    }

    private fun toggleProgress(go: Boolean) {
        // Guards calls that arrive from coroutines or events after the fragment has left its
        // activity.
        if (isAdded) {
            val progressView = binding.progressLayout.progressView

            binding.apply {

                // While loading, only the progress view shows, and every message view is hidden.
                if (go) {
                    progressView.show()

                    noArticlesView.visibility = View.GONE
                    errorView.visibility = View.GONE
                    hintView.visibility = View.GONE
                } else {
                    progressView.hide()

                    // A query under three characters shows no message at all. A valid query with
                    // an empty list shows the error view if the last check was offline, and the
                    // no-articles view otherwise.
                    if (queryStringIsOk()) {
                        if (articlesListIsEmpty() && !isNetwork) {
                            noArticlesView.visibility = View.GONE
                            hintView.visibility = View.GONE
                            errorView.visibility = View.VISIBLE
                        } else {
                            noArticlesView.visibility = if (articlesListIsEmpty()) View.VISIBLE else View.GONE
                            hintView.visibility = View.GONE
                            errorView.visibility = View.GONE
                        }
                    } else {
                        noArticlesView.visibility = View.GONE
                        hintView.visibility = View.GONE
                        errorView.visibility = View.GONE
                    }
                }
            }

            progressView.visibility = if (go) View.VISIBLE else View.GONE

            // True only when neither the no-articles nor the error message is visible.
            val noResultsAcquired = binding.run {
                noArticlesView.visibility == View.GONE && errorView.visibility == View.GONE
            }
            // Example: on a fresh screen with an empty query, both messages are hidden and the
            // list is empty, so showContent is true and the tags section and history load.
            val showContent = articlesListIsEmpty() && !go && noResultsAcquired

            binding.tagsSection.visibility = if (showContent) View.VISIBLE else View.GONE
            val tagsVisible = refreshTags(showContent)
            val queryHistoryVisible = refreshQueryHistoryList(showContent)
            refreshPopularTags(showContent)

            // The hint shows only when no history is visible, nothing is loading, and the list is
            // empty with neither message on screen.
            binding.hintView.visibility =
                if (tagsVisible || queryHistoryVisible || go || articlesListIsEmpty() && !noResultsAcquired || !articlesListIsEmpty())
                    View.GONE
                else
                    View.VISIBLE
        }
    }

    // region event bus

    fun onEventMainThread(articleBundle: ArticleBundle?) {
        // Bundles are accepted only after doSearch started a load or while the adapter reports a
        // load-more request. A submitted search consumes its flag on the first bundle.
        synchronized(this) {
            if (!searchSubmittedFlag && feedAdapter?.loadMoreCalledFlag != true) {
                return
            }

            if (searchSubmittedFlag) {
                searchSubmittedFlag = false
            } else {
                feedAdapter?.loadMoreCalledFlag
            }

            uiScope.launch {
                // Tag matches for the current query are inserted at index 0 of the bundle's own
                // list. So a search with no articles but matching tags still shows one row.
                withContext(Dispatchers.Default) {
                    popularTagsRetriever.searchTags(query())?.let { t ->
                        articleBundle?.list?.add(0, SearchTagsArticle(t))
                    }
                }

                val list = articleBundle?.list
                // query() is read again here, when the results arrive, so a query shortened below
                // three characters during loading gets an empty list instead of the results.
                if (queryStringIsOk() && list?.isNotEmpty() == true)
                    feedAdapter?.setData(list)
                else
                    feedAdapter?.clearData()

                // Hides progress and recomputes the message, tags and hint views for the new
                // adapter contents.
                toggleProgress(false)
            }
        }
    }

    // endregion

}
