/*
 * Binds the three views of the password settings layout to typed fields on a RelativeLayout root.
 * inflate builds the layout and passes it to bind; bind can also be called directly on an existing
 * view. Lookups run in a fixed order, and the first missing view aborts the binding with an
 * exception naming its resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegEditText;
import androidx.viewbinding.ViewBinding;

public final class PassSettingsBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final RegEditText editPassword;

  @NonNull3
  public final TextInputLayout passInputLayout;

  @NonNull3
  public final ReaderImageView passVisibility;

  private PassSettingsBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 RegEditText editPassword, @NonNull3 TextInputLayout passInputLayout,
      @NonNull3 ReaderImageView passVisibility) {
    this.rootView = rootView;
    this.editPassword = editPassword;
    this.passInputLayout = passInputLayout;
    this.passVisibility = passVisibility;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static PassSettingsBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static PassSettingsBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; addView needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_layout_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static PassSettingsBinding bind(@NonNull3 View rootView) {
    int id;
    // Each null lookup breaks here, leaving id set to the view that was not found.
    missingId: {
      id = R.id.editPassword;
      RegEditText editPassword = (RegEditText) ViewLookup.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.passInputLayout;
      TextInputLayout passInputLayout = (TextInputLayout) ViewLookup.findChildViewById(rootView, id);
      if (passInputLayout == null) {
        break missingId;
      }

      id = R.id.passVisibility;
      ReaderImageView passVisibility = (ReaderImageView) ViewLookup.findChildViewById(rootView, id);
      if (passVisibility == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new PassSettingsBinding((RelativeLayout) rootView, editPassword, passInputLayout,
          passVisibility);
    }
    // Only the first missing view is named: without editPassword, passVisibility is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
