/*
 * Binds the view tree built from the fragment_settings_scr_register_final layout. inflate builds
 * the tree and hands its root to bind, which finds each required child by id and returns an object
 * holding typed references to them. Callers either inflate through this class or bind an already
 * inflated root, and getRoot returns that root for placing on screen.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsRegisterFinalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MediumTextView okButton;

  @NonNull
  public final RegTextView checkEmailContent;

  @NonNull
  public final MediumTextView tryAgainButton;

  private SettingsRegisterFinalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull MediumTextView okButton,
      @NonNull RegTextView checkEmailContent, @NonNull MediumTextView tryAgainButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.okButton = okButton;
    this.checkEmailContent = checkEmailContent;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRegisterFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRegisterFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_scr_register_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRegisterFinalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every missing child to one error path. id always holds the last id
    // tried, so the message names the view that was absent.
    missingId: {
      // The root itself serves as rootLayout, so a root that is not a RelativeLayout fails here
      // with ClassCastException before any lookup.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.okButton;
      MediumTextView okButton = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.settingsRecoverCheckEmailContent;
      RegTextView checkEmailContent = (RegTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkEmailContent == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MediumTextView tryAgainButton = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new SettingsRegisterFinalBinding((RelativeLayout) rootView, rootLayout, okButton,
          checkEmailContent, tryAgainButton);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
