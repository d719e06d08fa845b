/*
 * Binds the item_catalog_title layout, whose RelativeLayout root doubles as the title layout and
 * holds one MediumTextView. inflate creates the layout and passes the root to bind. bind finds the
 * text view by id and either returns the binding or throws naming the missing id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CatalogTitleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final MediumTextView titleView;

  private CatalogTitleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout titleLayout, @NonNull MediumTextView titleView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params, while addView does
    // any attaching.
    View root = inflater.inflate(R.layout.item_catalog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogTitleItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the title layout.
    RelativeLayout titleLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      // Only one child is looked up, so a failure always reports the name of
      // catalog_title_item_view.
      id = R.id.catalog_title_item_view;
      MediumTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CatalogTitleItemBinding((RelativeLayout) rootView, titleLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
