/*
 * Binds the big native ad cell layout, keeping its root RelativeLayout, the ads container, two
 * AdCheckerView instances at top and bottom, and two plain line views. inflate creates the layout
 * detached, optionally adds it to the given parent, then calls bind, which checks each child id in
 * a fixed order and stops at the first one missing. All references are final and set only by the
 * private constructor, so a binding never changes after it is built.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.AdCheckerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdBigCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout adsLayout;

  @NonNull
  public final AdCheckerView viewAdCheckerBottom;

  @NonNull
  public final AdCheckerView viewAdCheckerTop;

  @NonNull
  public final View viewArticleLine1;

  @NonNull
  public final View viewArticleLine2;

  private NativeAdBigCellBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout adsLayout,
      @NonNull AdCheckerView viewAdCheckerBottom, @NonNull AdCheckerView viewAdCheckerTop,
      @NonNull View viewArticleLine1, @NonNull View viewArticleLine2) {
    this.root = root;
    this.adsLayout = adsLayout;
    this.viewAdCheckerBottom = viewAdCheckerBottom;
    this.viewAdCheckerTop = viewAdCheckerTop;
    this.viewArticleLine1 = viewArticleLine1;
    this.viewArticleLine2 = viewArticleLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NativeAdBigCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBigCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView does it instead, and throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.native_yandex_ad_big_cell_group_view_phone_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBigCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup leaves id set to that view's id and jumps past the return, so
    // getResourceName can report it in the exception.
    missingId: {
      id = R.id.ui_native_ads_relative_layout;
      RelativeLayout adsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.view_ad_checker_bottom;
      AdCheckerView viewAdCheckerBottom = (AdCheckerView) ViewBindings.findChildViewById(rootView, id);
      if (viewAdCheckerBottom == null) {
        break missingId;
      }

      id = R.id.view_ad_checker_top;
      AdCheckerView viewAdCheckerTop = (AdCheckerView) ViewBindings.findChildViewById(rootView, id);
      if (viewAdCheckerTop == null) {
        break missingId;
      }

      id = R.id.view_article_line1;
      // The two line views are taken as plain View, so any view type with these ids is accepted
      // without a cast.
      View viewArticleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewArticleLine1 == null) {
        break missingId;
      }

      id = R.id.view_article_line2;
      View viewArticleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewArticleLine2 == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new NativeAdBigCellBinding((RelativeLayout) rootView, adsLayout, viewAdCheckerBottom,
          viewAdCheckerTop, viewArticleLine1, viewArticleLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
