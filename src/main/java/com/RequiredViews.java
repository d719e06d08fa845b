package com;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** The lookups that the hand-written view bindings share: each required view by id, or the error that names it. */
final class RequiredViews {
  private RequiredViews() {
  }

  /** The views with these ids under rootView, in the ids' order. */
  @NonNull
  static View[] findAll(@NonNull View rootView, int... ids) {
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = find(rootView, rootView, ids[i]);
    }
    return views;
  }

  /** The view with this id under parent (rootView or an included layout's root). */
  @NonNull
  static <T extends View> T find(@NonNull View rootView, @NonNull View parent, int id) {
    T view = ViewBindings.findChildViewById(parent, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
