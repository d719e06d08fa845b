/*
 * Typed view binding for item_body_best_first. inflate builds the layout, and bind checks for its
 * one required title view, throwing with that view's resource name when it is absent.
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

public final class ItemBodyBestFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MediumTextView firstItemArticleTitleValueTextView;

  private ItemBodyBestFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull MediumTextView firstItemArticleTitleValueTextView) {
    this.rootView = rootView;
    this.firstItemArticleTitleValueTextView = firstItemArticleTitleValueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyBestFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyBestFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind gets this layout's own root. Passing
    // attachToParent as true with a null parent throws.
    View root = inflater.inflate(R.layout.item_body_best_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyBestFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup, so the error path can name the missing view.
      id = R.id.first_item_article_title_value_text_view;
      MediumTextView firstItemArticleTitleValueTextView = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstItemArticleTitleValueTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemBodyBestFirstBinding((RelativeLayout) rootView,
          firstItemArticleTitleValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
