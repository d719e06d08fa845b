/*
 * Reacts to changes in the page's loading state. It stops the swipe-refresh indicator and shows
 * the reload view only when the article list is empty.
 */
package ru.belrolia.reader5.observer

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.Observer
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.data.LoadingState
import ru.belrolia.reader5.ui.view.TryToReloadView

class PageLoadingStateViewModelObserver(
    private val newsFeedId: String?,
    private val listAdapter: ListOfArticlesAdapter,
    private val repeatView: TryToReloadView?,
    private val swipe: SwipeRefreshLayout?
) : Observer<LoadingState?> {

    override fun onChanged(currentLoadingState: LoadingState?) {
        // Null and LOADING leave both views untouched, so the refresh spinner keeps turning until
        // loading ends in any other state.
        if (currentLoadingState != null && currentLoadingState != LoadingState.LOADING) {
            swipe?.isRefreshing = false
            repeatView?.visibility = if (listAdapter.itemCount < 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
