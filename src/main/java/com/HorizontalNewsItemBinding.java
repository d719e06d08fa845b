/*
 * Holds typed references to the child views of the item_horizontal_news_adapter layout, whose root
 * is a FrameLayout. Both inflate overloads end in bind, and a view inflated elsewhere can be
 * passed to bind directly. bind resolves every child once, so the public final fields can then be
 * read without further lookups. A layout missing any child fails at bind time, not later.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.ScaledImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HorizontalNewsItemBinding implements ViewBinding {
  @NonNull3
  private final FrameLayout rootView;

  @NonNull3
  public final LinearLayout itemNewsAnchorView;

  @NonNull3
  public final ReaderImageView itemNewsBgLayout;

  @NonNull3
  public final MediumTextView itemNewsDateTimeTextView;

  @NonNull3
  public final ScaledImageView itemNewsImagePreviewView;

  @NonNull3
  public final View itemNewsTextMarginView;

  @NonNull3
  public final MediumTextView itemNewsTitleTextView;

  private HorizontalNewsItemBinding(@NonNull3 FrameLayout rootView,
      @NonNull3 LinearLayout itemNewsAnchorView, @NonNull3 ReaderImageView itemNewsBgLayout,
      @NonNull3 MediumTextView itemNewsDateTimeTextView,
      @NonNull3 ScaledImageView itemNewsImagePreviewView, @NonNull3 View itemNewsTextMarginView,
      @NonNull3 MediumTextView itemNewsTitleTextView) {
    this.rootView = rootView;
    this.itemNewsAnchorView = itemNewsAnchorView;
    this.itemNewsBgLayout = itemNewsBgLayout;
    this.itemNewsDateTimeTextView = itemNewsDateTimeTextView;
    this.itemNewsImagePreviewView = itemNewsImagePreviewView;
    this.itemNewsTextMarginView = itemNewsTextMarginView;
    this.itemNewsTitleTextView = itemNewsTitleTextView;
  }

  @Override
  @NonNull3
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static HorizontalNewsItemBinding inflate(@NonNull3 LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static HorizontalNewsItemBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is still used to build the
    // root's layout parameters, and attaching, when asked for, happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.item_horizontal_news_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static HorizontalNewsItemBinding bind(@NonNull3 View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource that
    // was not found, so the code after the block knows which view to report.
    missingId: {
      id = R.id.item_news_anchor_view;
      LinearLayout itemNewsAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsAnchorView == null) {
        break missingId;
      }

      id = R.id.item_news_bg_layout;
      ReaderImageView itemNewsBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsBgLayout == null) {
        break missingId;
      }

      id = R.id.item_news_date_time_text_view;
      MediumTextView itemNewsDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.item_news_image_preview_view;
      ScaledImageView itemNewsImagePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsImagePreviewView == null) {
        break missingId;
      }

      id = R.id.item_news_text_margin_view;
      View itemNewsTextMarginView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsTextMarginView == null) {
        break missingId;
      }

      id = R.id.item_news_title_text_view;
      MediumTextView itemNewsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsTitleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout's root to be a
      // FrameLayout.
      return new HorizontalNewsItemBinding((FrameLayout) rootView, itemNewsAnchorView,
          itemNewsBgLayout, itemNewsDateTimeTextView, itemNewsImagePreviewView,
          itemNewsTextMarginView, itemNewsTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a layout
    // lacking the title view reports a name ending in id/item_news_title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
