/*
 * Binds the content_settings layout. inflate parses the layout without attaching it and adds it to
 * the parent only on request. bind looks up the progress view and the settings container by ID and
 * keeps them with the root in final fields.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressView activityProgressView;

  @NonNull
  public final FrameLayout containerSettings;

  private ContentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressView activityProgressView, @NonNull FrameLayout containerSettings) {
    this.rootView = rootView;
    this.activityProgressView = activityProgressView;
    this.containerSettings = containerSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means bind always receives the inflated root
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends in an exception naming its ID.
    int id;
    // A null lookup breaks out of this block with id still holding the failed ID, which skips the
    // constructor and reaches the throw below.
    missingId: {
      id = R.id.activity_progress_view;
      ProgressView activityProgressView = ViewBindings.findChildViewById(rootView, id);
      if (activityProgressView == null) {
        break missingId;
      }

      id = R.id.container_settings;
      FrameLayout containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ContentSettingsBinding((RelativeLayout) rootView, activityProgressView,
          containerSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
