/*
 * Binds the fragment_catalog layout of CatalogFragment: a LinearLayout root with the search and
 * favourites buttons above the rubrics list and its retry view. inflate creates the layout and
 * passes the root to bind, which finds the favourites button by id or throws naming the missing id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ria.ria.R;

public final class CatalogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView favBtn;

  private CatalogBinding(LinearLayout rootView, ImageView favBtn) {
    this.rootView = rootView;
    this.favBtn = favBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CatalogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CatalogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogBinding bind(View rootView) {
    int id = R.id.favBtn;
    ImageView favBtn = ViewBindings.findChildViewById(rootView, id);
    if (favBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CatalogBinding((LinearLayout) rootView, favBtn);
  }
}
