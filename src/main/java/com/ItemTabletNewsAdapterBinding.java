/*
 * Binds the item_tablet_news_adapter layout: a FrameLayout root with eight required children,
 * namely two image views, a ScaledImageView, title and date texts, a delimiter, and info and
 * bottom text groups. inflate creates the tree detached and optionally adds it to the parent. bind
 * then finds each child by id in a fixed order and either returns a holder exposing them as public
 * final fields or throws naming the first missing id. The binding keeps no state besides those
 * view references.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTabletNewsAdapterBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, and typed as FrameLayout to match the
   * cast in bind.
   */
  @NonNull3
  private final FrameLayout rootView;

  @NonNull3
  public final ImageView newsImageView;

  @NonNull3
  public final LinearLayout bottomTextGroup;

  @NonNull3
  public final TextView dateTimeTextView;

  @NonNull3
  public final View delimiterView;

  /**
   * Unlike the plain ImageView fields, this is a custom type. The generic lookup in bind inserts
   * an implicit cast, so a view of another type at that id throws ClassCastException.
   */
  @NonNull3
  public final ScaledImageView tabletNewsImage;

  @NonNull3
  public final LinearLayout infoLayout;

  @NonNull3
  public final ImageView mediaArticleIcon;

  @NonNull3
  public final TextView titleTextView;

  private ItemTabletNewsAdapterBinding(@NonNull3 FrameLayout rootView,
      @NonNull3 ImageView newsImageView, @NonNull3 LinearLayout bottomTextGroup,
      @NonNull3 TextView dateTimeTextView, @NonNull3 View delimiterView,
      @NonNull3 ScaledImageView tabletNewsImage, @NonNull3 LinearLayout infoLayout,
      @NonNull3 ImageView mediaArticleIcon, @NonNull3 TextView titleTextView) {
    this.rootView = rootView;
    this.newsImageView = newsImageView;
    this.bottomTextGroup = bottomTextGroup;
    this.dateTimeTextView = dateTimeTextView;
    this.delimiterView = delimiterView;
    this.tabletNewsImage = tabletNewsImage;
    this.infoLayout = infoLayout;
    this.mediaArticleIcon = mediaArticleIcon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull3
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static ItemTabletNewsAdapterBinding inflate(@NonNull3 LayoutInflater inflater) {
    // Creates a detached binding. With no parent, the root's XML layout params are dropped at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static ItemTabletNewsAdapterBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled below, so the returned view is always the
    // inflated FrameLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.item_tablet_news_adapter, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static ItemTabletNewsAdapterBinding bind(@NonNull3 View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found,
    // and later ids are never searched. For example, if the date text is missing, the message
    // names item_tablet_news_date_time_text_view even when the delimiter is also absent.
    missingId: {
      // The first field uses the id item_news_opened_article_image_view rather than an
      // item_tablet_news one, so this layout must define that id as well.
      id = R.id.item_news_opened_article_image_view;
      ImageView newsImageView = ViewBindings.findChildViewById(rootView, id);
      if (newsImageView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_bottom_text_group_view;
      LinearLayout bottomTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextGroup == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_date_time_text_view;
      TextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_delimiter;
      View delimiterView = ViewBindings.findChildViewById(rootView, id);
      if (delimiterView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_image;
      ScaledImageView tabletNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (tabletNewsImage == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_media_article_icon;
      ImageView mediaArticleIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaArticleIcon == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new ItemTabletNewsAdapterBinding((FrameLayout) rootView, newsImageView,
          bottomTextGroup, dateTimeTextView, delimiterView, tabletNewsImage, infoLayout,
          mediaArticleIcon, titleTextView);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
