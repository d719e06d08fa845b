/*
 * Binds the edition_view layout: one edition of the edition chooser (its name, a check mark when chosen and a divider after the last of a group).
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
 * Holds the name, check mark and divider views of an inflated edition_view layout. Instances come
 * only from bind, after all three views are found.
 */
public final class EditionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView editionName;
  @NonNull
  public final ImageView editionCheck;
  @NonNull
  public final View editionDivider;

  /**
   * Indexes follow the ids array in bind: 0 is the name, 1 the check mark and 2 the divider. The
   * divider keeps the plain View type, so it needs no cast.
   */
  private EditionViewBinding(View rootView, View[] v) {
    this.rootView = rootView;
    this.editionName = (TextView) v[0];
    this.editionCheck = (ImageView) v[1];
    this.editionDivider = v[2];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand returns the layout's own
    // root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.edition_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditionViewBinding bind(@NonNull View rootView) {
    int[] ids = { R.id.editionName, R.id.editionCheck, R.id.editionDivider};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Any id missing from the layout throws at once, naming that id's resource, so no binding
      // with a null view is ever built.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new EditionViewBinding(rootView, views);
  }
}
