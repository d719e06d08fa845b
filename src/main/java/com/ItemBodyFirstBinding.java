/*
 * Binds the item_body_first layout. inflate creates the view tree, and bind finds three required
 * children by id and wraps them with the RelativeLayout root in an immutable holder. Both inflate
 * overloads end in bind, which either returns a fully populated binding or throws naming the first
 * missing id. Callers then reach the child views through the public final fields.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyFirstBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final LinearLayout titleRootView;

  @NonNull3
  public final TextView titleValueView;

  @NonNull3
  public final View topMarginView;

  private ItemBodyFirstBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 LinearLayout titleRootView, @NonNull3 TextView titleValueView,
      @NonNull3 View topMarginView) {
    this.rootView = rootView;
    this.titleRootView = titleRootView;
    this.titleValueView = titleValueView;
    this.topMarginView = topMarginView;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static ItemBodyFirstBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static ItemBodyFirstBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches separately below, so the returned view is always the new root
    // and never the parent.
    View root = inflater.inflate(R.layout.item_body_first, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument overload passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static ItemBodyFirstBinding bind(@NonNull3 View rootView) {
    int id;
    // Each failed lookup jumps to the shared error path with id still holding the id that was not
    // found. The order of lookups therefore decides which id is reported when several are absent.
    missingId: {
      id = R.id.first_item_article_title_root_view;
      LinearLayout titleRootView = ViewBindings.findChildViewById(rootView, id);
      if (titleRootView == null) {
        break missingId;
      }

      id = R.id.first_item_article_title_value_text_view;
      TextView titleValueView = ViewBindings.findChildViewById(rootView, id);
      if (titleValueView == null) {
        break missingId;
      }

      id = R.id.first_item_article_top_margin_view;
      View topMarginView = ViewBindings.findChildViewById(rootView, id);
      if (topMarginView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemBodyFirstBinding((RelativeLayout) rootView, titleRootView, titleValueView,
          topMarginView);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
