/*
 * Binding for item_main_screen_stub_big: inflation produces a RelativeLayout root, and bind
 * requires one RoundedImageView child, stub_image_view. bind returns a holder with both views or
 * throws if the child is absent. Both inflate overloads route through bind, so every binding
 * obtained has a non-null image field.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMainScreenStubBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView stubImageView;

  private ItemMainScreenStubBigBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView stubImageView) {
    this.rootView = rootView;
    this.stubImageView = stubImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainScreenStubBigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater does not apply the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainScreenStubBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation so the inflater returns the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_main_screen_stub_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainScreenStubBigBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path can only ever report stub_image_view.
    missingId: {
      id = R.id.stub_image_view;
      RoundedImageView stubImageView = ViewBindings.findChildViewById(rootView, id);
      if (stubImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemMainScreenStubBigBinding((RelativeLayout) rootView, stubImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
