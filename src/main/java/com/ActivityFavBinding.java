/*
 * Binds the activity_fav layout of the favourites screen (FavActivity): the app bar include with its toolbar, the informer anchor
 * under it, the article list, the progress view and the empty-list text.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.radioSp21.views.ProgressViewBest;
import ru.ria.ria.R;

/**
 * Holds the favourites screen's views. bind finds four ids in one batch, including the empty-list
 * text, and resolves the app bar include and its toolbar separately, and the constructor casts the
 * batch by position. inflate creates the layout, optionally adds it to a parent and delegates to
 * bind, and getRoot returns the view bind received.
 */
public final class ActivityFavBinding implements ViewBinding {
  /** Binds the included app bar. */
  public static final class AppBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Toolbar toolbar;

    private AppBarBinding(@NonNull View rootView, @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.toolbar = toolbar;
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
  public final AppBarBinding appBar;
  @NonNull
  public final View articlesListTopMarginInformerView;
  @NonNull
  public final TextView emptyView;
  @NonNull
  public final RecyclerView tagNewsList;
  @NonNull
  public final ProgressViewBest loadingProgressView;

  private ActivityFavBinding(View rootView, View[] v, AppBarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.articlesListTopMarginInformerView = v[0];
    // The empty text sits at slot 1, after the informer anchor, matching its place in bind's id
    // list.
    this.emptyView = (TextView) v[1];
    // Read from the end: with four ids, v.length - 2 is 2 and v.length - 1 is 3. So a new id must
    // go before tag_news_list in bind's list, not after it.
    this.tagNewsList = (RecyclerView) v[v.length - 2];
    this.loadingProgressView = (ProgressViewBest) v[v.length - 1];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.articlesListTopMarginInformerView, R.id.emptyView, R.id.tag_news_list,
        R.id.loadingProgressView};
    View[] views = RequiredViews.findAll(rootView, ids);
    View appBar = RequiredViews.find(rootView, rootView, R.id.appBar);
    // The toolbar lookup takes the app bar include, which must be found first.
    Toolbar toolbar = RequiredViews.find(rootView, appBar, R.id.toolbar);
    return new ActivityFavBinding(rootView, views, new AppBarBinding(appBar, toolbar));
  }
}
