/*
 * Wraps the audio/video body item layout in a binding object. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up the four required children by ID
 * and returns them together with the root. A missing child aborts with a NullPointerException that
 * names the resource. The layout's IDs and its RelativeLayout root must therefore stay in step
 * with these lookups.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ReaderImageView buttonImage;

  @NonNull
  public final MediumTextView descriptionText;

  @NonNull
  public final RoundedImageView mediaImage;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private AudioVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ReaderImageView buttonImage,
      @NonNull MediumTextView descriptionText, @NonNull RoundedImageView mediaImage) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.buttonImage = buttonImage;
    this.descriptionText = descriptionText;
    this.mediaImage = mediaImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is done by hand, so layout params can be
    // generated from it. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_body_audio_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID that failed.
    // Lookups run in field order, so the first missing child is the one reported.
    missingId: {
      id = R.id.media_button_view_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.media_button_view_image;
      ReaderImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.media_description_text_view;
      MediumTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.media_image_view;
      RoundedImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      return new AudioVideoBinding((RelativeLayout) rootView, frameLayout, buttonImage,
          descriptionText, mediaImage);
    }
    // The ID is turned into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
