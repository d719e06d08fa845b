/*
 * Binds the sp21_activity_search layout of the old radio app's search screen (Sp21SearchActivity):
 * the toolbar with its top bar, the search field, the result list, the history and popular tags
 * shown while nothing is found, the start placeholder, the no-results view, the error view and the
 * progress. The screen hands it its view model (setViewModel), which it keeps.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.radioSp21.views.ProgressViewBest;
import ru.belrolia.reader5.ui.view.TagsFeedView;
import ru.belrolia.reader5.ui.view.TryToReloadView;
import ru.ria.ria.R;

/**
 * Holds the search screen's views plus the view model the screen hands it. bind finds thirteen ids
 * in one batch, and the constructor casts them by position. For the top bar and the two message
 * views it also looks up children, passing each of those views to the lookup for its back button,
 * title and subtitle. The view model is only stored here, may be null, and is read back through
 * getViewModel.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /** The top bar inside the toolbar. */
  public static final class TopBarBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View backButton;

    TopBarBinding(@NonNull View root, @NonNull View backButton) {
      this.root = root;
      this.backButton = backButton;
    }
  }

  /** A title over a subtitle: the start placeholder and the no-results view. */
  public static final class MessageBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * rootView is the whole layout, passed on with each lookup, while root is this message view
     * and is kept as its own field.
     */
    MessageBinding(@NonNull View rootView, @NonNull View root) {
      this.root = root;
      this.title = RequiredViews.find(rootView, root, R.id.title);
      this.subtitle = RequiredViews.find(rootView, root, R.id.subtitle);
    }
  }

  @NonNull
  public final View rootLayout;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TopBarBinding topBar;
  @NonNull
  public final TextView headerTitle;
  @NonNull
  public final SearchView searchView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final View historyLayout;
  @NonNull
  public final View suggestionsContainer;
  @NonNull
  public final LinearLayout historyContainer;
  @NonNull
  public final TagsFeedView tagsView;
  @NonNull
  public final MessageBinding placeholder;
  @NonNull
  public final MessageBinding noResults;
  @NonNull
  public final TryToReloadView errorView;
  @NonNull
  public final ProgressViewBest progress;
  @Nullable
  private SearchViewModel viewModel;

  private ActivitySearchBinding(View rootView, View[] v) {
    this.rootLayout = rootView;
    this.toolbar = (Toolbar) v[0];
    // v[1] is the top bar, and its back button is looked up with the top bar view, so the top bar
    // id must keep slot 1.
    this.topBar = new TopBarBinding(v[1], RequiredViews.find(rootView, v[1], R.id.backButton));
    this.headerTitle = (TextView) v[2];
    this.searchView = (SearchView) v[3];
    this.recyclerView = (RecyclerView) v[4];
    this.historyLayout = v[5];
    this.suggestionsContainer = v[6];
    this.historyContainer = (LinearLayout) v[7];
    this.tagsView = (TagsFeedView) v[8];
    // Both message views use the same title and subtitle ids for their children, and each
    // MessageBinding passes its own view, v[9] or v[10], to those lookups.
    this.placeholder = new MessageBinding(rootView, v[9]);
    this.noResults = new MessageBinding(rootView, v[10]);
    this.errorView = (TryToReloadView) v[11];
    // Slot 12 is the last of the thirteen ids. An id added at the end of bind's list needs a new
    // slot 13 here, while one inserted earlier shifts every later cast.
    this.progress = (ProgressViewBest) v[12];
  }

  public void setViewModel(@Nullable SearchViewModel viewModel) {
    // Replaces any earlier model, and null clears it.
    this.viewModel = viewModel;
  }

  @Nullable
  public SearchViewModel getViewModel() {
    return viewModel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sp21_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.toolbar, R.id.topBar, R.id.headerTitle, R.id.searchView, R.id.recyclerView,
        R.id.historyLayout, R.id.suggestionsContainer, R.id.historyContainer, R.id.tagsView,
        R.id.placeholder, R.id.noResults, R.id.errorView, R.id.progress};
    return new ActivitySearchBinding(rootView, RequiredViews.findAll(rootView, ids));
  }
}
