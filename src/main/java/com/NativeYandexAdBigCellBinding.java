/*
 * Binds the tablet big-cell native ad layout to typed view references. inflate builds the layout
 * without attaching it, adds it to parent when asked, then hands the root to bind. bind looks up
 * five required children by ID and either returns a fully populated instance or throws. So every
 * public field of a constructed binding refers to a real view, and getRoot returns the inflated
 * RelativeLayout.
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

public final class NativeYandexAdBigCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout adsContainer;

  @NonNull
  public final AdCheckerView bottomAdChecker;

  @NonNull
  public final AdCheckerView topAdChecker;

  @NonNull
  public final View articleLine1;

  @NonNull
  public final View articleLine2;

  private NativeYandexAdBigCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adsContainer, @NonNull AdCheckerView bottomAdChecker,
      @NonNull AdCheckerView topAdChecker, @NonNull View articleLine1,
      @NonNull View articleLine2) {
    this.root = rootView;
    this.adsContainer = adsContainer;
    this.bottomAdChecker = bottomAdChecker;
    this.topAdChecker = topAdChecker;
    this.articleLine1 = articleLine1;
    this.articleLine2 = articleLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NativeYandexAdBigCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeYandexAdBigCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterward, so the root
    // returned is the layout itself rather than the parent. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.native_yandex_ad_big_cell_group_view_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeYandexAdBigCellBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its ID in id before searching, so breaking out leaves the
    // ID of the first missing view for the error message below.
    missingId: {
      id = R.id.ui_native_ads_relative_layout;
      RelativeLayout adsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.view_ad_checker_bottom;
      AdCheckerView bottomAdChecker = (AdCheckerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomAdChecker == null) {
        break missingId;
      }

      id = R.id.view_ad_checker_top;
      AdCheckerView topAdChecker = (AdCheckerView) ViewBindings.findChildViewById(rootView, id);
      if (topAdChecker == null) {
        break missingId;
      }

      id = R.id.view_article_line1;
      View articleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (articleLine1 == null) {
        break missingId;
      }

      id = R.id.view_article_line2;
      View articleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (articleLine2 == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout, so the layout's root must be one or bind throws
      // ClassCastException.
      return new NativeYandexAdBigCellBinding((RelativeLayout) rootView, adsContainer,
          bottomAdChecker, topAdChecker, articleLine1, articleLine2);
    }
    // Reached only through a break; getResourceName turns the stored int ID into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
