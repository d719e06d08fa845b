/*
 * Binds the item_first_media layout. inflate parses it unattached and adds it to a parent only on
 * request, then bind looks up each child view by ID and keeps it with the root in final fields.
 * The lookups run in a fixed order and stop at the first missing view, so one absent view keeps
 * later ones out of the error message. The private constructor runs only after every lookup has
 * succeeded, so a returned holder never has a null field.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.SquareImageView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirstMediaItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed RelativeLayout because bind casts the given root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mediaButtonViewFrameLayout;

  @NonNull
  public final ReaderImageView mediaButtonViewImage;

  @NonNull
  public final RegTextView mediaDescriptionTextView;

  @NonNull
  public final SquareImageView mediaImageView;

  @NonNull
  public final LinearLayout mediaViewBackgroundLayout;

  private FirstMediaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mediaButtonViewFrameLayout, @NonNull ReaderImageView mediaButtonViewImage,
      @NonNull RegTextView mediaDescriptionTextView, @NonNull SquareImageView mediaImageView,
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
  public static FirstMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_first_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstMediaItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends in an exception naming its ID.
    int id;
    // Each failed lookup breaks out with id still set to the view that was not found, so the
    // constructor is skipped and the code below builds the message from that ID.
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
      SquareImageView mediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }

      id = R.id.media_view_background_layout;
      LinearLayout mediaViewBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewBackgroundLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // RelativeLayout.
      return new FirstMediaItemBinding((RelativeLayout) rootView, mediaButtonViewFrameLayout,
          mediaButtonViewImage, mediaDescriptionTextView, mediaImageView, mediaViewBackgroundLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // view; it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
