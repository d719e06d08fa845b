/*
 * Binding for the reaction_view layout, which inflates straight into a required parent. The
 * inflated children join that parent, so bind finds the background, image and number views within
 * it, and the parent becomes the binding's root. Unlike the detached bindings, no single inflated
 * view is returned or cast.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReactionViewBinding implements ViewBinding {
  @NonNull3
  private final View rootView;

  @NonNull3
  public final View reactionBackground;

  @NonNull3
  public final ReaderImageView reactionImage;

  @NonNull3
  public final TextView reactionNumber;

  private ReactionViewBinding(@NonNull3 View rootView, @NonNull3 View reactionBackground,
      @NonNull3 ReaderImageView reactionImage, @NonNull3 TextView reactionNumber) {
    this.rootView = rootView;
    this.reactionBackground = reactionBackground;
    this.reactionImage = reactionImage;
    this.reactionNumber = reactionNumber;
  }

  @Override
  @NonNull3
  public View getRoot() {
    return rootView;
  }

  @NonNull3
  public static ReactionViewBinding inflate(@NonNull3 LayoutInflater inflater,
      @NonNull3 ViewGroup parent) {
    // The parent is mandatory because the layout is attached to it at inflation and then used as
    // the root for every lookup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Its return value is not needed because parent
    // itself is passed to bind.
    inflater.inflate(R.layout.reaction_view, parent);
    return bind(parent);
  }

  @NonNull3
  public static ReactionViewBinding bind(@NonNull3 View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the exception names the first
    // of the three views that was not found.
    missingId: {
      id = R.id.reaction_background;
      View reactionBackground = ViewBindings.findChildViewById(rootView, id);
      if (reactionBackground == null) {
        break missingId;
      }

      id = R.id.reaction_image;
      ReaderImageView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      id = R.id.reaction_number;
      TextView reactionNumber = ViewBindings.findChildViewById(rootView, id);
      if (reactionNumber == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast of the root can fail here.
      return new ReactionViewBinding(rootView, reactionBackground, reactionImage, reactionNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
