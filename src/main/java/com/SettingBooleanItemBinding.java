/*
 * Holds typed references to the child views of the item_setting_boolean layout, whose root is a
 * RelativeLayout. inflate builds the layout and hands its root to bind. bind resolves the three
 * children in a fixed order and throws on the first missing one, so a returned binding always has
 * every field filled.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingBooleanItemBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final TextView itemSettingBooleanDescriptionTextView;

  @NonNull3
  public final TextView itemSettingBooleanTextView;

  @NonNull3
  public final SwitchCompat itemSettingBooleanToggleButton;

  private SettingBooleanItemBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 TextView itemSettingBooleanDescriptionTextView,
      @NonNull3 TextView itemSettingBooleanTextView,
      @NonNull3 SwitchCompat itemSettingBooleanToggleButton) {
    this.rootView = rootView;
    this.itemSettingBooleanDescriptionTextView = itemSettingBooleanDescriptionTextView;
    this.itemSettingBooleanTextView = itemSettingBooleanTextView;
    this.itemSettingBooleanToggleButton = itemSettingBooleanToggleButton;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static SettingBooleanItemBinding inflate(@NonNull3 LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static SettingBooleanItemBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps attaching under the caller's
    // control. A non-null parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_setting_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static SettingBooleanItemBinding bind(@NonNull3 View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block with id set to the lookup that failed; only falling through to the
    // return skips the throw.
    missingId: {
      id = R.id.item_setting_boolean_description_text_view;
      TextView itemSettingBooleanDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingBooleanDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.item_setting_boolean_text_view;
      TextView itemSettingBooleanTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingBooleanTextView == null) {
        break missingId;
      }

      id = R.id.item_setting_boolean_toggle_button;
      SwitchCompat itemSettingBooleanToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingBooleanToggleButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new SettingBooleanItemBinding((RelativeLayout) rootView,
          itemSettingBooleanDescriptionTextView, itemSettingBooleanTextView,
          itemSettingBooleanToggleButton);
    }
    // The error names the view: for example, when the switch is absent the name ends in
    // id/item_setting_boolean_toggle_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
