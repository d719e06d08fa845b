/*
 * Binds the logged-out settings layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_settings_scr_logged_out and hands its root to bind. bind looks up the three
 * required child views by ID and keeps them with the root. A binding is created only when every
 * view is found; otherwise bind throws a NullPointerException naming the resource of the first
 * missing ID, in the order loginAndRegister, notificationsContainer, profileIcon.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsLoggedOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RegTextView loginAndRegister;

  @NonNull
  public final RelativeLayout notificationsContainer;

  @NonNull
  public final ReaderImageView profileIcon;

  private SettingsLoggedOutBinding(@NonNull RelativeLayout root,
      @NonNull RegTextView loginAndRegister, @NonNull RelativeLayout notificationsContainer,
      @NonNull ReaderImageView profileIcon) {
    this.root = root;
    this.loginAndRegister = loginAndRegister;
    this.notificationsContainer = notificationsContainer;
    this.profileIcon = profileIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflated root comes back instead of the
    // parent, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_settings_scr_logged_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLoggedOutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each lookup break out at the first missing view while id still holds
    // the ID that failed. The code after the block then uses that id to name the resource in the
    // exception message.
    missingId: {
      id = R.id.loginAndRegister;
      RegTextView loginAndRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginAndRegister == null) {
        break missingId;
      }

      id = R.id.notificationsContainer;
      RelativeLayout notificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContainer == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ReaderImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SettingsLoggedOutBinding((RelativeLayout) rootView, loginAndRegister,
          notificationsContainer, profileIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
