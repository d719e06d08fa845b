/*
 * Inflates or wraps the activity_splash layout into a holder of six typed views. inflate builds
 * the tree, optionally attaches it, then hands it to bind. bind casts the root to RelativeLayout,
 * which also serves as container, and looks up five children by id in a fixed order. The first one
 * absent stops the search and raises an exception naming that id, so a layout change that drops or
 * renames any of these ids breaks binding at runtime.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View progressView;

  @NonNull
  public final RelativeLayout progressRootLayout;

  @NonNull
  public final TextView symbolTextView;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView splashImage,
      @NonNull ImageView logoImage, @NonNull View progressView,
      @NonNull RelativeLayout progressRootLayout, @NonNull TextView symbolTextView) {
    this.rootView = rootView;
    this.container = container;
    this.splashImage = splashImage;
    this.logoImage = logoImage;
    this.progressView = progressView;
    this.progressRootLayout = progressRootLayout;
    this.symbolTextView = symbolTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true the parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with a ClassCastException before any id
      // check.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.image_activity_splash;
      ImageView splashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.image_logo_activity_splash;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progress_activity_splash;
      // progressView is kept as a plain View, so no cast can fail for this id.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progress_root_layout;
      RelativeLayout progressRootLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressRootLayout == null) {
        break missingId;
      }

      id = R.id.tag_text_view_symbol;
      TextView symbolTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (symbolTextView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, container, splashImage, logoImage,
          progressView, progressRootLayout, symbolTextView);
    }
    // getResourceName turns the last id tried into its resource name; when only the symbol text
    // view is absent, the message carries the name of tag_text_view_symbol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
