/*
 * Binds the activity_edition layout of the edition screen (EditionActivity): the app bar with its
 * collapsing toolbar and toolbar, the editions list and the confirm button.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.ria.ria.R;

/**
 * Holds the edition screen's views, found one by one in bind rather than in a batch. The app bar
 * is looked up under the root, the collapsing toolbar under the app bar and the toolbar under the
 * collapsing toolbar, so each lookup depends on the one before it. The list and confirm button are
 * looked up under the root. inflate creates the layout, optionally adds it to a parent and
 * delegates to bind.
 */
public final class ActivityEditionBinding implements ViewBinding {
  /** Binds the app bar. */
  public static final class AppBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final Toolbar toolbar;

    private AppBarBinding(@NonNull View rootView, @NonNull CollapsingToolbarLayout collapsingToolbar,
        @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.collapsingToolbar = collapsingToolbar;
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
  public final RecyclerView recyclerView;
  @NonNull
  public final Button confirmButton;

  private ActivityEditionBinding(View rootView, AppBarBinding appBar, RecyclerView recyclerView,
      Button confirmButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent still gives layout params, and attachToParent true
    // needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditionBinding bind(@NonNull View rootView) {
    View appBar = RequiredViews.find(rootView, rootView, R.id.appBar);
    CollapsingToolbarLayout collapsing = RequiredViews.find(rootView, appBar, R.id.collapsingToolbar);
    // The toolbar is searched for from the collapsing toolbar, not from the app bar.
    Toolbar toolbar = RequiredViews.find(rootView, collapsing, R.id.toolbar);
    RecyclerView list = RequiredViews.find(rootView, rootView, R.id.recyclerView);
    Button confirm = RequiredViews.find(rootView, rootView, R.id.confirmButton);
    // The nested binding's root is the app bar view, not the screen root that getRoot returns.
    return new ActivityEditionBinding(rootView, new AppBarBinding(appBar, collapsing, toolbar), list, confirm);
  }
}
