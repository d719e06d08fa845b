/*
 * Keeps direct references to the six required views of the item_external_playbuzz_body layout,
 * whose root must be a RelativeLayout. inflate builds the tree and hands its root to bind. bind
 * takes each child by id through ViewBindings.findChildViewById in a fixed order and builds the binding only when none
 * is null; otherwise it throws a NullPointerException naming the first missing id. The ViewBinding
 * override returns the stored root.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.RoundedImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PlaybuzzBodyBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout only after every child lookup has succeeded.
   */
  @NonNull3
  private final RelativeLayout rootView;

  /**
   * Bound from item_external_general_body_button_view_image, an id that does not follow the
   * item_external_playbuzz_body prefix of the other fields.
   */
  @NonNull3
  public final ImageView generalButtonImage;

  @NonNull3
  public final FrameLayout itemExternalPlaybuzzBodyBackgroundLayout;

  @NonNull3
  public final FrameLayout itemExternalPlaybuzzBodyButtonViewFrameLayout;

  @NonNull3
  public final TextView itemExternalPlaybuzzBodyDescriptionTextView;

  @NonNull3
  public final RoundedImageView itemExternalPlaybuzzBodyPreviewImageView;

  @NonNull3
  public final TextView itemExternalPlaybuzzBodyTitleTextView;

  private PlaybuzzBodyBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 ImageView generalButtonImage,
      @NonNull3 FrameLayout itemExternalPlaybuzzBodyBackgroundLayout,
      @NonNull3 FrameLayout itemExternalPlaybuzzBodyButtonViewFrameLayout,
      @NonNull3 TextView itemExternalPlaybuzzBodyDescriptionTextView,
      @NonNull3 RoundedImageView itemExternalPlaybuzzBodyPreviewImageView,
      @NonNull3 TextView itemExternalPlaybuzzBodyTitleTextView) {
    this.rootView = rootView;
    this.generalButtonImage = generalButtonImage;
    this.itemExternalPlaybuzzBodyBackgroundLayout = itemExternalPlaybuzzBodyBackgroundLayout;
    this.itemExternalPlaybuzzBodyButtonViewFrameLayout = itemExternalPlaybuzzBodyButtonViewFrameLayout;
    this.itemExternalPlaybuzzBodyDescriptionTextView = itemExternalPlaybuzzBodyDescriptionTextView;
    this.itemExternalPlaybuzzBodyPreviewImageView = itemExternalPlaybuzzBodyPreviewImageView;
    this.itemExternalPlaybuzzBodyTitleTextView = itemExternalPlaybuzzBodyTitleTextView;
  }

  /**
   * Returns the root stored at construction; it is not among the public fields.
   */
  @Override
  @NonNull3
  public RelativeLayout ʾˆˆˆʾ() {
    return rootView;
  }

  /**
   * Leaves the tree unattached, with the root's layout attributes not resolved against any parent.
   */
  @NonNull3
  public static PlaybuzzBodyBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static PlaybuzzBodyBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout's own root, which bind needs;
    // attaching is done below when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_external_playbuzz_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView holds all six ids; if it does but is not a RelativeLayout, the final
   * cast throws ClassCastException.
   */
  @NonNull3
  public static PlaybuzzBodyBinding bind(@NonNull3 View rootView) {
    // Looks up every child view; the first one missing leaves the block and is reported by id.
    int id;
    // id sits outside the block so its last value names the failed lookup after a break; for
    // example, when only the title view is missing, the message names
    // item_external_playbuzz_body_title_text_view.
    missingId: {
      id = R.id.item_external_general_body_button_view_image;
      ImageView generalButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (generalButtonImage == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_background_layout;
      FrameLayout itemExternalPlaybuzzBodyBackgroundLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemExternalPlaybuzzBodyBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_button_view_frame_layout;
      FrameLayout itemExternalPlaybuzzBodyButtonViewFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemExternalPlaybuzzBodyButtonViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_description_text_view;
      TextView itemExternalPlaybuzzBodyDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemExternalPlaybuzzBodyDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_preview_image_view;
      RoundedImageView itemExternalPlaybuzzBodyPreviewImageView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemExternalPlaybuzzBodyPreviewImageView == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_title_text_view;
      TextView itemExternalPlaybuzzBodyTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemExternalPlaybuzzBodyTitleTextView == null) {
        break missingId;
      }

      return new PlaybuzzBodyBinding((RelativeLayout) rootView, generalButtonImage,
          itemExternalPlaybuzzBodyBackgroundLayout, itemExternalPlaybuzzBodyButtonViewFrameLayout,
          itemExternalPlaybuzzBodyDescriptionTextView, itemExternalPlaybuzzBodyPreviewImageView,
          itemExternalPlaybuzzBodyTitleTextView);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
