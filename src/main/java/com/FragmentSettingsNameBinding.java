/*
 * Gives typed access to the fragment_settings_layout_name layout, whose root TextInputLayout holds
 * a RegEditText with id editName. inflate builds the layout, and bind checks that one child,
 * failing with its resource name when it is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RegEditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsNameBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final RegEditText nameField;

  @NonNull
  public final TextInputLayout nameLayout;

  private FragmentSettingsNameBinding(@NonNull TextInputLayout rootView,
      @NonNull RegEditText nameField, @NonNull TextInputLayout nameLayout) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the attachToParent branch,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_layout_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editName;
      RegEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      // The root doubles as nameLayout, so rootView and nameLayout are the same object, and a root
      // of any other type fails this cast.
      TextInputLayout nameLayout = (TextInputLayout) rootView;

      return new FragmentSettingsNameBinding((TextInputLayout) rootView, nameField, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
