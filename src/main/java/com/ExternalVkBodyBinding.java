/*
 * Holds typed references to the child views of the item_external_vk_body layout, whose root is a
 * FrameLayout. The children cover an author image, a preview image, a caption, profile name and
 * location texts, a spacer and two button images. inflate builds the tree and hands it to bind.
 * bind resolves each required child by id and either returns a complete holder or throws naming
 * the first missing id. All fields are final and set once, so the holder reflects the tree as it
 * was at bind time.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExternalVkBodyBinding implements ViewBinding {
  @NonNull3
  private final FrameLayout root;

  @NonNull3
  public final ReaderImageView authorImage;

  @NonNull3
  public final FrameLayout buttonViewFrame;

  @NonNull3
  public final FrameLayout backgroundLayout;

  @NonNull3
  public final ReaderImageView buttonImage;

  @NonNull3
  public final RegTextView captionText;

  @NonNull3
  public final RoundedImageView previewImage;

  @NonNull3
  public final MediumTextView profileLocationText;

  @NonNull3
  public final MediumTextView profileNameText;

  @NonNull3
  public final Space profileSpace;

  @NonNull3
  public final ReaderImageView vkButtonImage;

  /**
   * The parameter order differs from the field order: backgroundLayout comes before
   * buttonViewFrame. bind passes its arguments in this same order, so any change here must be
   * mirrored there or two FrameLayout fields would silently swap.
   */
  private ExternalVkBodyBinding(@NonNull3 FrameLayout rootView,
      @NonNull3 ReaderImageView authorImage, @NonNull3 FrameLayout backgroundLayout,
      @NonNull3 FrameLayout buttonViewFrame, @NonNull3 ReaderImageView buttonImage,
      @NonNull3 RegTextView captionText, @NonNull3 RoundedImageView previewImage,
      @NonNull3 MediumTextView profileLocationText, @NonNull3 MediumTextView profileNameText,
      @NonNull3 Space profileSpace, @NonNull3 ReaderImageView vkButtonImage) {
    this.root = rootView;
    this.authorImage = authorImage;
    this.buttonViewFrame = buttonViewFrame;
    this.backgroundLayout = backgroundLayout;
    this.buttonImage = buttonImage;
    this.captionText = captionText;
    this.previewImage = previewImage;
    this.profileLocationText = profileLocationText;
    this.profileNameText = profileNameText;
    this.profileSpace = profileSpace;
    this.vkButtonImage = vkButtonImage;
  }

  /**
   * Returns the root that bind cast to FrameLayout.
   */
  @Override
  @NonNull3
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so container layout params are not applied and the view is left
   * detached.
   */
  @NonNull3
  public static ExternalVkBodyBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, and attaching is done afterwards.
   * A true attachToParent with a null parent fails with a NullPointerException.
   */
  @NonNull3
  public static ExternalVkBodyBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_external_vk_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static ExternalVkBodyBinding bind(@NonNull3 View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup first stores its id, so a break leaves id on the failed lookup. The order here
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.item_external_vk_body_author_image_view;
      ReaderImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_background_layout;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_button_view_frame_layout;
      FrameLayout buttonViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewFrame == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_button_view_image;
      ReaderImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_caption_text_view;
      RegTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_preview_image_view;
      RoundedImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_profile_location_text_view;
      MediumTextView profileLocationText = ViewBindings.findChildViewById(rootView, id);
      if (profileLocationText == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_profile_name_text_view;
      MediumTextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_profile_space;
      Space profileSpace = ViewBindings.findChildViewById(rootView, id);
      if (profileSpace == null) {
        break missingId;
      }

      id = R.id.item_external_vk_body_vk_button_view;
      ReaderImageView vkButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (vkButtonImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. The argument order matches the
      // constructor's parameters, not the field declarations.
      return new ExternalVkBodyBinding((FrameLayout) rootView, authorImage, backgroundLayout,
          buttonViewFrame, buttonImage, captionText, previewImage, profileLocationText,
          profileNameText, profileSpace, vkButtonImage);
    }
    // Reached only through a break. The resource name gives a readable id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
