/*
 * Binds the item layout to typed fields. inflate creates the layout, adds it to the parent only on
 * request, and passes the root to bind. bind finds a title frame and a title text view by id. The
 * root must be a RelativeLayout and both children must exist, otherwise an exception is thrown
 * instead of returning a binding.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemBodyBestFirstMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout titleFrameLayout;

  @NonNull
  public final MediumTextView titleValueTextView;

  private ItemBodyBestFirstMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout titleFrameLayout, @NonNull MediumTextView titleValueTextView) {
    this.rootView = rootView;
    this.titleFrameLayout = titleFrameLayout;
    this.titleValueTextView = titleValueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyBestFirstMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyBestFirstMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_body_best_first_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyBestFirstMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example, a
    // missing title text view reports the full resource name of
    // item_article_image_title_value_text_view.
    missingId: {
      id = R.id.item_article_image_title_frame_layout;
      FrameLayout titleFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFrameLayout == null) {
        break missingId;
      }

      id = R.id.item_article_image_title_value_text_view;
      MediumTextView titleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleValueTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemBodyBestFirstMediaBinding((RelativeLayout) rootView, titleFrameLayout,
          titleValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
