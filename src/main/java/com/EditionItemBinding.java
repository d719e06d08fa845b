/*
 * Binds the edition_item layout: the top row of the edition chooser, with the badge shown over recommended editions.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ria.ria.R;

/**
 * Holds the inflated edition_item root and its one required child. It never inflates again, so
 * each instance belongs to a single view tree.
 */
public final class EditionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView badgeView;

  /**
   * bind fills the array in the same order as its ids, so index 0 is the badge view. A view with
   * that id that is not a TextView fails here with a ClassCastException.
   */
  private EditionItemBinding(View rootView, View[] v) {
    this.rootView = rootView;
    this.badgeView = (TextView) v[0];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back, then adds it to the
    // parent by hand. Passing attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.edition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditionItemBinding bind(@NonNull View rootView) {
    int[] ids = { R.id.badgeView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A missing id stops binding at once, and the exception message carries the resource name
      // returned by getResourceName.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new EditionItemBinding(rootView, views);
  }
}
