/*
 * Holds typed references to the views of the photo gallery layout: the root RelativeLayout, a
 * toolbar with back and save icons, a description text and a HackyViewPager. Both inflate
 * overloads build the layout and pass its root to bind, which looks up every child by id and
 * builds the binding only when all five are found. Callers reach the tree through getRoot and the
 * public final fields, which are set once by the private constructor.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.HackyViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout galleryToolbar;

  @NonNull
  public final ImageView goBack;

  @NonNull
  public final TextView imageGalleryDescription;

  @NonNull
  public final ImageView saveImage;

  @NonNull
  public final HackyViewPager viewPager;

  private PhotoGalleryBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout galleryToolbar,
      @NonNull ImageView goBack, @NonNull TextView imageGalleryDescription,
      @NonNull ImageView saveImage, @NonNull HackyViewPager viewPager) {
    this.root = root;
    this.galleryToolbar = galleryToolbar;
    this.goBack = goBack;
    this.imageGalleryDescription = imageGalleryDescription;
    this.saveImage = saveImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it below, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id still naming that lookup, so control falls
    // through to the exception; reaching the return means all five views exist.
    missingId: {
      id = R.id.gallery_toolbar;
      RelativeLayout galleryToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (galleryToolbar == null) {
        break missingId;
      }

      id = R.id.go_back;
      ImageView goBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.image_gallery_description;
      TextView imageGalleryDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryDescription == null) {
        break missingId;
      }

      id = R.id.save_image;
      ImageView saveImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.viewpager;
      HackyViewPager viewPager = (HackyViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new PhotoGalleryBinding((RelativeLayout) rootView, galleryToolbar, goBack,
          imageGalleryDescription, saveImage, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
