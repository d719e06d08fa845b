/*
 * Binds the fragment_search layout of the search screen (SearchFragment): the search field with its
 * close button, the result list, the progress include, the empty/hint/error views and the tags and
 * query-history section shown while no results are on screen.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.radioSp21.views.ProgressViewBest;
import ru.belrolia.reader5.ui.view.TagsFeedView;
import ru.belrolia.reader5.ui.view.TagsView;
import ru.belrolia.reader5.ui.view.TryToReloadView;
import ru.ria.ria.R;

/**
 * All fields come from bind, which looks each view up through RequiredViews and then casts it. The
 * views are therefore read in one fixed order.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /** Binds the included progress layout. */
  public static final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ProgressViewBest progressView;

    private ProgressLayoutBinding(@NonNull View rootView, @NonNull ProgressViewBest progressView) {
      this.rootView = rootView;
      this.progressView = progressView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  @NonNull
  private final View rootView;
  @NonNull
  public final SearchView searchView;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TryToReloadView errorView;
  @NonNull
  public final TextView noArticlesView;
  @NonNull
  public final TextView hintView;
  @NonNull
  public final LinearLayout tagsSection;
  @NonNull
  public final TagsView pinnedTagsView;
  @NonNull
  public final TextView popularTagsTitle;
  @NonNull
  public final TextView popularTagsBody;
  @NonNull
  public final LinearLayout popularTagsList;
  @NonNull
  public final LinearLayout queryHistoryContainer;
  @NonNull
  public final TextView queryHistoryTitle;
  @NonNull
  public final LinearLayout queryHistoryList;
  @NonNull
  public final TagsFeedView tagsFeedView;
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  /**
   * v is read by position, so each index must match the position of its id in bind's ids array.
   * For example, v[3] is errorView because R.id.errorView is the fourth id. A cast throws
   * ClassCastException if the layout holds a view of another type under that id.
   */
  private FragmentSearchBinding(View rootView, View[] v, ProgressLayoutBinding progressLayout) {
    this.rootView = rootView;
    this.searchView = (SearchView) v[0];
    this.closeButton = (ImageView) v[1];
    this.recyclerView = (RecyclerView) v[2];
    this.errorView = (TryToReloadView) v[3];
    this.noArticlesView = (TextView) v[4];
    this.hintView = (TextView) v[5];
    this.tagsSection = (LinearLayout) v[6];
    this.pinnedTagsView = (TagsView) v[7];
    this.popularTagsTitle = (TextView) v[8];
    this.popularTagsBody = (TextView) v[9];
    this.popularTagsList = (LinearLayout) v[10];
    this.queryHistoryContainer = (LinearLayout) v[11];
    this.queryHistoryTitle = (TextView) v[12];
    this.queryHistoryList = (LinearLayout) v[13];
    this.tagsFeedView = (TagsFeedView) v[14];
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and no parent layout params apply to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so root is the layout's own root and
    // not the parent, which is what bind needs. Attaching is then done by hand, and this needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // This order is the contract with the constructor's indices. A new view needs its id appended
    // here and the next index read there.
    int[] ids = {R.id.searchView, R.id.closeButton, R.id.recyclerView, R.id.errorView,
        R.id.noArticlesView, R.id.hintView, R.id.tagsSection, R.id.pinnedTagsView,
        R.id.popularTagsTitle, R.id.popularTagsBody, R.id.popularTagsList,
        R.id.queryHistoryContainer, R.id.queryHistoryTitle, R.id.queryHistoryList, R.id.tagsFeedView};
    // The constructor reads this array by position, so it relies on findAll returning views in the
    // order of ids.
    View[] views = RequiredViews.findAll(rootView, ids);
    // The include is found first because progressView is then looked up inside it and not from the
    // screen's root.
    View progress = RequiredViews.find(rootView, rootView, R.id.progressLayout);
    ProgressViewBest progressView = RequiredViews.find(rootView, progress, R.id.progressView);
    return new FragmentSearchBinding(rootView, views, new ProgressLayoutBinding(progress, progressView));
  }
}
