/*
 * Holds typed references to the child views of the item_news_search_adapter_best layout, whose
 * root is a FrameLayout. Its children are a date and time text, a delimiter, an info layout, a
 * title and an article image. inflate creates the tree and calls bind, which resolves every
 * required child by id. bind either returns a holder whose fields are all non-null or throws
 * naming the first id it could not find. The holder does not watch the tree, so views replaced
 * later are not reflected.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RegTextView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsSearchBestBinding implements ViewBinding {
  @NonNull3
  private final FrameLayout root;

  @NonNull3
  public final RegTextView dateTimeText;

  @NonNull3
  public final View delimiter;

  @NonNull3
  public final LinearLayout infoLayout;

  @NonNull3
  public final RegTextView titleText;

  @NonNull3
  public final RoundedImageView articleImage;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private NewsSearchBestBinding(@NonNull3 FrameLayout rootView,
      @NonNull3 RegTextView dateTimeText, @NonNull3 View delimiter,
      @NonNull3 LinearLayout infoLayout, @NonNull3 RegTextView titleText,
      @NonNull3 RoundedImageView articleImage) {
    this.root = rootView;
    this.dateTimeText = dateTimeText;
    this.delimiter = delimiter;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.articleImage = articleImage;
  }

  @Override
  @NonNull3
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The root is created without a parent, so layout params from a container are not applied.
   */
  @NonNull3
  public static NewsSearchBestBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets inflation generate layout params, and attaching happens afterwards by
   * hand. A null parent with attachToParent true throws a NullPointerException.
   */
  @NonNull3
  public static NewsSearchBestBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_search_adapter_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static NewsSearchBestBinding bind(@NonNull3 View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup, so it still names the failed view after a break out of
    // this block.
    missingId: {
      id = R.id.item_news_search_date_time_text_view;
      RegTextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.item_news_search_delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.item_news_search_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_news_search_title_text_view;
      RegTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.searchArticleImage;
      RoundedImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new NewsSearchBestBinding((FrameLayout) rootView, dateTimeText, delimiter, infoLayout,
          titleText, articleImage);
    }
    // Reached only through a break, and it converts the numeric id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
