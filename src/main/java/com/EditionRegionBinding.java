/*
 * Binds the edition_region layout: the heading of a group of editions in the edition chooser (the region and its language).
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
 * Holds the two text views of an inflated edition_region layout. Instances come only from bind,
 * which checks that both views exist, so the fields are never null.
 */
public final class EditionRegionBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView regionName;
  @NonNull
  public final TextView regionLang;

  /**
   * The views arrive in the order of the ids array in bind: index 0 is the name and index 1 the
   * language. Changing one order without the other swaps the texts.
   */
  private EditionRegionBinding(View rootView, View[] v) {
    this.rootView = rootView;
    this.regionName = (TextView) v[0];
    this.regionLang = (TextView) v[1];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditionRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditionRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; it is added to parent afterwards, so the
    // returned root is the layout's own view. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.edition_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditionRegionBinding bind(@NonNull View rootView) {
    int[] ids = { R.id.regionName, R.id.regionLang};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new EditionRegionBinding(rootView, views);
  }
}
