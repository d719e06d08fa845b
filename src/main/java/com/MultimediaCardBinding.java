/*
 * Binds the catalog multimedia card layout to typed fields. inflate creates the view tree
 * detached, attaches it by hand if asked, and passes the root to bind. bind looks up five children
 * by ID and uses the root itself as contentLayout. The first missing child throws a
 * NullPointerException naming its resource. The layout's IDs and its RelativeLayout root must
 * match.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultimediaCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bigTypeIcon;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView smallTypeIcon;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final MediumTextView textView;

  private MultimediaCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bigTypeIcon,
      @NonNull RoundedImageView image, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView smallTypeIcon, @NonNull RelativeLayout textLayout,
      @NonNull MediumTextView textView) {
    this.rootView = rootView;
    this.bigTypeIcon = bigTypeIcon;
    this.image = image;
    this.contentLayout = contentLayout;
    this.smallTypeIcon = smallTypeIcon;
    this.textLayout = textLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves adding the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the real attach happens below, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_catalog_multimedia_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is big icon, image, small icon, text layout, text view; the first null breaks
      // out with id set to that ID.
      id = R.id.multimedia_item_big_type;
      ImageView bigTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigTypeIcon == null) {
        break missingId;
      }

      id = R.id.multimedia_item_image_view;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // contentLayout is the root itself, placed between lookups but not found by ID, so it never
      // triggers the missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.multimedia_item_small_type;
      ImageView smallTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallTypeIcon == null) {
        break missingId;
      }

      id = R.id.multimedia_item_text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.multimedia_item_text_view;
      MediumTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded; rootView and contentLayout end up as the same
      // view.
      return new MultimediaCardBinding((RelativeLayout) rootView, bigTypeIcon, image, contentLayout,
          smallTypeIcon, textLayout, textView);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
