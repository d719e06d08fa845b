/*
 * Reacts to page loading state changes. While the state equals LOADING, nothing changes. Any other
 * state stops the swipe refresh indicator and shows the retry view only if the adapter has no
 * items. The swipe layout and retry view are both optional.
 */
package ru.belrolia.reader5.observer;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import com.Observer;

import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.data.LoadingState;
import ru.belrolia.reader5.ui.view.TryToReloadView;

public final class PageLoadingStateViewModelObserver implements Observer<LoadingState> {
    private final String newsFeedId;
    private final ListOfArticlesAdapter listAdapter;
    private final TryToReloadView repeatView;
    private final SwipeRefreshLayout swipe;

    public PageLoadingStateViewModelObserver(String newsFeedId, ListOfArticlesAdapter listAdapter, TryToReloadView repeatView, SwipeRefreshLayout swipe) {
        Intrinsics.checkNotNullParameter(listAdapter, "listAdapter");
        this.newsFeedId = newsFeedId;
        this.listAdapter = listAdapter;
        this.repeatView = repeatView;
        this.swipe = swipe;
    }

    @Override
    public void onChanged(LoadingState t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // The match is by equals against the LOADING instance, so every other state counts as
        // finished.
        if (!Intrinsics.areEqual(t, LoadingState.Companion.getLOADING())) {
            if (swipe != null) swipe.setRefreshing(false);
            if (repeatView != null) {
                // An item count of 0 shows the retry view. Any item hides it.
                repeatView.setVisibility(
                        listAdapter.getItemCount() < 1 ? View.VISIBLE : View.GONE
                );
            }
        }
    }
}
