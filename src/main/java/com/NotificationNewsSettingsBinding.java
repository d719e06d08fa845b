/*
 * Binds the two switches of a notification settings screen layout to typed fields. inflate builds
 * the layout and passes the root to bind. bind looks up each switch by ID and throws, naming the
 * first one that is missing. The root must be a RelativeLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationNewsSettingsBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final SwitchCompat switchNotificationNewsMain;

  @NonNull3
  public final SwitchCompat switchNotificationNewsUrgent;

  private NotificationNewsSettingsBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 SwitchCompat switchNotificationNewsMain,
      @NonNull3 SwitchCompat switchNotificationNewsUrgent) {
    this.rootView = rootView;
    this.switchNotificationNewsMain = switchNotificationNewsMain;
    this.switchNotificationNewsUrgent = switchNotificationNewsUrgent;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static NotificationNewsSettingsBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static NotificationNewsSettingsBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through addView, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_scr_notification_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static NotificationNewsSettingsBinding bind(@NonNull3 View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it holding the
    // missing view's ID.
    missingId: {
      id = R.id.switchNotificationNewsMain;
      SwitchCompat switchNotificationNewsMain = (SwitchCompat) ViewBindings.findChildViewById(rootView,
          R.id.switchNotificationNewsMain);
      if (switchNotificationNewsMain == null) {
        break missingId;
      }

      id = R.id.switchNotificationNewsUrgent;
      SwitchCompat switchNotificationNewsUrgent = (SwitchCompat) ViewBindings.findChildViewById(rootView,
          R.id.switchNotificationNewsUrgent);
      if (switchNotificationNewsUrgent == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new NotificationNewsSettingsBinding((RelativeLayout) rootView,
          switchNotificationNewsMain, switchNotificationNewsUrgent);
    }
    // Translates the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
