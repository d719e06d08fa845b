/*
 * Binds the item_external_media layout, whose FrameLayout root holds one RoundedImageView, to a
 * typed field. inflate builds the view tree, and bind checks for that child and throws an error
 * with its resource name when it is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExternalMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView scaledImageView;

  private ItemExternalMediaBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView scaledImageView) {
    this.rootView = rootView;
    this.scaledImageView = scaledImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent. The inflater gets the parent only for layout
    // params, and attaching is done by addView.
    View root = inflater.inflate(R.layout.item_external_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.item_external_media_enclosure_scaled_image_view;
      RoundedImageView scaledImageView = ViewBindings.findChildViewById(rootView, id);
      if (scaledImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemExternalMediaBinding((FrameLayout) rootView, scaledImageView);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
