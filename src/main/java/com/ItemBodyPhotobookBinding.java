/*
 * Binds the item_body_photobook layout, whose root is a RelativeLayout, to typed fields for its
 * five child views. The inflate overloads build the view tree and hand it to bind. bind looks up
 * each required child by id and builds the binding only when all of them are found; otherwise it
 * throws an error naming the first absent id. The fields are final, so a binding stays tied to the
 * one view tree it was built from.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyPhotobookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mediaButtonViewFrameLayout;

  @NonNull
  public final ReaderImageView mediaButtonViewImage;

  @NonNull
  public final RegTextView mediaDescriptionTextView;

  @NonNull
  public final RoundedImageView mediaImageView;

  @NonNull
  public final LinearLayout mediaViewBackgroundLayout;

  private ItemBodyPhotobookBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mediaButtonViewFrameLayout,
      @NonNull ReaderImageView mediaButtonViewImage,
      @NonNull RegTextView mediaDescriptionTextView,
      @NonNull RoundedImageView mediaImageView,
      @NonNull LinearLayout mediaViewBackgroundLayout) {
    this.rootView = rootView;
    this.mediaButtonViewFrameLayout = mediaButtonViewFrameLayout;
    this.mediaButtonViewImage = mediaButtonViewImage;
    this.mediaDescriptionTextView = mediaDescriptionTextView;
    this.mediaImageView = mediaImageView;
    this.mediaViewBackgroundLayout = mediaViewBackgroundLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyPhotobookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyPhotobookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and attaching is always
    // done separately with addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_body_photobook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyPhotobookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups run in a fixed order and id is reassigned before each one, so when a break
    // leaves the block, id holds the first child that was not found.
    missingId: {
      id = R.id.media_button_view_frame_layout;
      FrameLayout mediaButtonViewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaButtonViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.media_button_view_image;
      ReaderImageView mediaButtonViewImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaButtonViewImage == null) {
        break missingId;
      }

      id = R.id.media_description_text_view;
      RegTextView mediaDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediaDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.media_image_view;
      RoundedImageView mediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }

      id = R.id.media_view_background_layout;
      LinearLayout mediaViewBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewBackgroundLayout == null) {
        break missingId;
      }

      // This cast requires the given root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all the children were found.
      return new ItemBodyPhotobookBinding((RelativeLayout) rootView, mediaButtonViewFrameLayout,
          mediaButtonViewImage, mediaDescriptionTextView, mediaImageView, mediaViewBackgroundLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
