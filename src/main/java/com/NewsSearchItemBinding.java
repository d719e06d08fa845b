/*
 * Binds the item_news_search_adapter layout, whose root is a FrameLayout. inflate parses it
 * unattached and adds it to a parent only on request, and bind resolves the child views by ID
 * before building an immutable holder. A missing view stops binding with an exception naming the
 * first absent ID in lookup order. Dropping or renaming one of these IDs in the layout therefore
 * fails when bind runs, not later as a null field.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsSearchItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout newsBottomTextGroupView;

  @NonNull
  public final TextView newsSearchAnnounceTextView;

  @NonNull
  public final TextView newsSearchDateTimeTextView;

  /**
   * The lookup result is assigned to View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View newsSearchDelimiter;

  @NonNull
  public final LinearLayout newsSearchInfoLayout;

  @NonNull
  public final TextView newsSearchTitleTextView;

  private NewsSearchItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout newsBottomTextGroupView, @NonNull TextView newsSearchAnnounceTextView,
      @NonNull TextView newsSearchDateTimeTextView, @NonNull View newsSearchDelimiter,
      @NonNull LinearLayout newsSearchInfoLayout, @NonNull TextView newsSearchTitleTextView) {
    this.rootView = rootView;
    this.newsBottomTextGroupView = newsBottomTextGroupView;
    this.newsSearchAnnounceTextView = newsSearchAnnounceTextView;
    this.newsSearchDateTimeTextView = newsSearchDateTimeTextView;
    this.newsSearchDelimiter = newsSearchDelimiter;
    this.newsSearchInfoLayout = newsSearchInfoLayout;
    this.newsSearchTitleTextView = newsSearchTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment mean the row gets no layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflation rather than in the inflater, so bind
    // always receives the row root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_search_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSearchItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends in an exception naming its ID.
    int id;
    // A break leaves id on the view that was not found and skips the constructor, landing on the
    // throw below.
    missingId: {
      id = R.id.item_news_bottom_text_group_view;
      LinearLayout newsBottomTextGroupView = ViewBindings.findChildViewById(rootView, id);
      if (newsBottomTextGroupView == null) {
        break missingId;
      }

      id = R.id.item_news_search_announce_text_view;
      TextView newsSearchAnnounceTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsSearchAnnounceTextView == null) {
        break missingId;
      }

      id = R.id.item_news_search_date_time_text_view;
      TextView newsSearchDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsSearchDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.item_news_search_delimiter;
      View newsSearchDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (newsSearchDelimiter == null) {
        break missingId;
      }

      id = R.id.item_news_search_info_layout;
      LinearLayout newsSearchInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsSearchInfoLayout == null) {
        break missingId;
      }

      id = R.id.item_news_search_title_text_view;
      TextView newsSearchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsSearchTitleTextView == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException when bind is handed a root of
      // another type.
      return new NewsSearchItemBinding((FrameLayout) rootView, newsBottomTextGroupView,
          newsSearchAnnounceTextView, newsSearchDateTimeTextView, newsSearchDelimiter,
          newsSearchInfoLayout, newsSearchTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException carrying the resource name instead of
    // returning null, so callers never get a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
