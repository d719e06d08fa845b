/*
 * Data-binding class for a search screen. It casts the views found by mapBindings into the base
 * class's fields, binds the optional included layouts, and wires the search button's click to the
 * view model's closeHostActivity. A long of dirty flags, guarded by the instance lock, records
 * pending work. markDirtyAll and setViewModel set bits and request a rebind, and executeBindings
 * consumes and clears them.
 */
package com;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader5.ui.view.TagsView;
import ru.belrolia.reader5.ui.view.TryToReloadView;

public class SearchBinding extends ViewBindingBase {

    /**
     * Maps view resource ids to slots 6 to 19 of the 20-slot array built by mapBindings; slots 0
     * to 5 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    public OnClickListenerImpl mCallbackListener;
    public long mDirtyFlags;
    public final IncludedLayoutBinding mboundView21;
    public final IncludedHistoryBinding mboundView211;
    public final LinearLayout mboundView3;

    public SearchBinding(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, DataBindingBase.mapBindings(bindingComponent, view, 20, null, sViewsWithIds));
    }

    public SearchBinding(BindingComponent bindingComponent, View view,
            Object aobj[]) {
        // Slots 6, 7 and 8 hold included layouts; each is bound only when its view is present and
        // is null otherwise.
        super(bindingComponent, view, 0, (AppBarLayout) aobj[9],
                (RoundedImageView) aobj[1], (RelativeLayout) aobj[18],
                (BoldSputnikTextView) aobj[15],
                aobj[6] == null ? null : IncludedLayoutBinding.bind((View) aobj[6]),
                (RelativeLayout) aobj[2], aobj[8] == null ? null : NoHistoryBinding.bind((View) aobj[8]),
                (LinearLayout) aobj[14], (LinearLayout) aobj[17],
                aobj[7] == null ? null : ResultEmptyBinding.bind((View) aobj[7]),
                (CoordinatorLayout) aobj[0],
                (RecyclerView) aobj[12], (TryToReloadView) aobj[19],
                (SearchView) aobj[11], (NestedScrollView) aobj[13],
                (TagsView) aobj[16], (Toolbar) aobj[10]);
        mDirtyFlags = -1L;
        searchButton.setTag(null);
        suggestionsContainer.setTag(null);
        // Slots 4 and 5 are treated the same way, but these bindings stay in this class rather
        // than going to the base class.
        mboundView21 = aobj[4] == null ? null : IncludedLayoutBinding.bind((View) aobj[4]);
        mboundView211 = aobj[5] == null ? null : IncludedHistoryBinding.bind((View) aobj[5]);
        mboundView3 = (LinearLayout) aobj[3];
        mboundView3.setTag(null);
        historyContainer.setTag(null);
        setRootTag(view);
        // This replaces the -1 set above with 2, so the first executeBindings call does a full
        // rebind and sets the search button's listener.
        markDirtyAll();
    }

    public void markDirtyAll() {
        synchronized (this) {
            // Assigned rather than ORed; bit 1 alone triggers the same work as bit 0 because both
            // fall inside mask 3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        long l;
        CloseActivityViewModel currentViewModel;
        OnClickListenerImpl onClickListenerImpl;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setViewModel call during binding
            // sets a fresh bit for the next pass instead of being wiped.
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        currentViewModel = viewModel;
        onClickListenerImpl = null;
        // Bit 0 marks a new view model, bit 1 a full rebind.
        if ((l & 3L) != 0L && currentViewModel != null) {
            // One listener is created lazily and reused across rebinds; only its view model is
            // swapped.
            if (mCallbackListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                mCallbackListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = mCallbackListener;
            }
            // With flags 3 and a non-null model, the listener is bound to that model. With a null
            // model this block is skipped and setOnClickListener receives null, clearing the
            // click.
            onClickListenerImpl = onClickListenerImpl.setListener(currentViewModel);
        }
        if ((l & 3L) != 0L) {
            searchButton.setOnClickListener(onClickListenerImpl);
        }
    }

    @Override
    public void setViewModel(CloseActivityViewModel model) {
        viewModel = model;
        synchronized (this) {
            // ORed so a pending full rebind survives; flags 2 become 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds2.itemTtriangleDecor, 6);
        sViewsWithIds.put(ResourceIds2.resultEmpty, 7);
        sViewsWithIds.put(ResourceIds2.noHistory, 8);
        sViewsWithIds.put(ResourceIds2.appBarLayout, 9);
        sViewsWithIds.put(ResourceIds2.toolbar, 10);
        sViewsWithIds.put(ResourceIds2.searchView, 11);
        sViewsWithIds.put(ResourceIds2.searchNewsList, 12);
        sViewsWithIds.put(ResourceIds2.tagsAndSuggestionsContainer, 13);
        sViewsWithIds.put(ResourceIds2.queryHistoryContainer, 14);
        sViewsWithIds.put(ResourceIds2.historyHeader, 15);
        sViewsWithIds.put(ResourceIds2.tagsView, 16);
        sViewsWithIds.put(ResourceIds2.queryHistoryList, 17);
        sViewsWithIds.put(ResourceIds2.contentContainer, 18);
        sViewsWithIds.put(ResourceIds2.searchRepeat, 19);
    }

    public static class OnClickListenerImpl
            implements android.view.View.OnClickListener {

        /**
         * Forwards the click to whichever view model setListener stored last.
         */
        public void onClick(View view) {
            viewModel.closeHostActivity(view);
        }

        public CloseActivityViewModel viewModel;

        public OnClickListenerImpl setListener(CloseActivityViewModel value) {
            viewModel = value;
            return value == null ? null : this;
        }

        public OnClickListenerImpl() {
        }
    }

}
