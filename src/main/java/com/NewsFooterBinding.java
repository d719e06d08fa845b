/*
 * Binds the item_news_main_feed_best_footer_adapter layout, a FrameLayout root with one required
 * RegTextView, loadingText. inflate builds the tree unattached and attaches it by hand if asked.
 * bind then looks the text view up by id and throws a NullPointerException naming that id when it
 * is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NewsFooterBinding implements ViewBinding {
  @NonNull3
  private final FrameLayout rootView;

  @NonNull3
  public final RegTextView loadingText;

  private NewsFooterBinding(@NonNull3 FrameLayout rootView, @NonNull3 RegTextView loadingText) {
    this.rootView = rootView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull3
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static NewsFooterBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static NewsFooterBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_main_feed_best_footer_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static NewsFooterBinding bind(@NonNull3 View rootView) {
    // Holds the id looked up last so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.item_news_footer_loading_text_view;
      RegTextView loadingText = (RegTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new NewsFooterBinding((FrameLayout) rootView, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
