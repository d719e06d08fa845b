/*
 * Holds typed references to the two image views of the gallery_best_view_pager_item layout under a
 * RelativeLayout root. inflate builds the layout unattached, optionally adds it to the parent, and
 * passes the root to bind. bind requires both views and throws with the name of the first missing
 * id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GalleryBestViewPagerItemBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  /**
   * The field spells Placeholder while the id spells galleryPlaceHolder, and lookups and error
   * messages use the id's spelling.
   */
  @NonNull3
  public final ReaderImageView galleryPlaceholder;

  @NonNull3
  public final ReaderImageView mainImageView;

  private GalleryBestViewPagerItemBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 ReaderImageView galleryPlaceholder, @NonNull3 ReaderImageView mainImageView) {
    this.rootView = rootView;
    this.galleryPlaceholder = galleryPlaceholder;
    this.mainImageView = mainImageView;
  }

  @Override
  @NonNull3
  public RelativeLayout ʾˆˆˆʾ() {
    return rootView;
  }

  @NonNull3
  public static GalleryBestViewPagerItemBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static GalleryBestViewPagerItemBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's LayoutParams on the root while leaving
    // the addView call below as the only attach.
    View root = inflater.inflate(R.layout.gallery_best_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static GalleryBestViewPagerItemBinding bind(@NonNull3 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.galleryPlaceHolder;
      ReaderImageView galleryPlaceholder = (ReaderImageView) ViewBindings.findChildViewById(rootView, id);
      if (galleryPlaceholder == null) {
        break missingId;
      }

      id = R.id.main_imageView;
      ReaderImageView mainImageView = (ReaderImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when both children exist.
      return new GalleryBestViewPagerItemBinding((RelativeLayout) rootView, galleryPlaceholder,
          mainImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
