/*
 * Binds the activity_tag layout: a CoordinatorLayout root holding a progress view, a frame
 * container, a logo image, a news RecyclerView and a toolbar. Both inflate overloads produce the
 * tree and call bind, which resolves each child by id in declaration order. bind returns the
 * holder only if all five are present. The root is cast once and reused as coordinatorRoot, so
 * getRoot and coordinatorRoot return the same view.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTagBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ru.belrolia.reader4.ui.view.ProgressView activityProgressView;

  @NonNull
  public final FrameLayout containerTag;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTagBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ru.belrolia.reader4.ui.view.ProgressView activityProgressView,
      @NonNull FrameLayout containerTag, @NonNull CoordinatorLayout coordinatorRoot,
      @NonNull ImageView logoImage, @NonNull RecyclerView newsList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityProgressView = activityProgressView;
    this.containerTag = containerTag;
    this.coordinatorRoot = coordinatorRoot;
    this.logoImage = logoImage;
    this.newsList = newsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it; attaching is done by hand
    // below and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and the first null stops the chain; with both the progress view
      // and the toolbar missing, the error names activity_progress_view.
      id = R.id.activity_progress_view;
      ru.belrolia.reader4.ui.view.ProgressView activityProgressView =
          (ru.belrolia.reader4.ui.view.ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (activityProgressView == null) {
        break missingId;
      }

      id = R.id.container_tag;
      FrameLayout containerTag = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTag == null) {
        break missingId;
      }

      // This cast comes after two lookups, so a missing progress view or container is reported
      // before a wrong root type would throw ClassCastException.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.tag_activity_logo_image_view;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tag_news_list;
      RecyclerView newsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTagBinding((CoordinatorLayout) rootView, activityProgressView,
          containerTag, coordinatorRoot, logoImage, newsList, toolbar);
    }
    // The id left from the failed step is turned into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
