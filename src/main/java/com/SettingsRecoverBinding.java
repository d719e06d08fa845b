/*
 * Holds typed references to the views of the fragment_settings_scr_pass_recover layout: a
 * RelativeLayout root with two step containers plus their buttons and text. inflate creates the
 * layout unattached, optionally adds it to the parent, then calls bind. bind checks each required
 * child in a fixed order and throws with the name of the first missing id. A returned instance
 * always has every field filled.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SettingsRecoverBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  /**
   * This is the root layout itself, the same object as rootView, not a child found by id.
   */
  @NonNull3
  public final RelativeLayout containerRoot;

  @NonNull3
  public final RelativeLayout containerStep1;

  @NonNull3
  public final RelativeLayout containerStep2;

  @NonNull3
  public final MediumTextView continueButton;

  @NonNull3
  public final MediumTextView okButton;

  @NonNull3
  public final RegTextView checkEmailContent;

  @NonNull3
  public final MediumTextView tryAgainButton;

  private SettingsRecoverBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 RelativeLayout containerRoot, @NonNull3 RelativeLayout containerStep1,
      @NonNull3 RelativeLayout containerStep2, @NonNull3 MediumTextView continueButton,
      @NonNull3 MediumTextView okButton, @NonNull3 RegTextView checkEmailContent,
      @NonNull3 MediumTextView tryAgainButton) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.containerStep1 = containerStep1;
    this.containerStep2 = containerStep2;
    this.continueButton = continueButton;
    this.okButton = okButton;
    this.checkEmailContent = checkEmailContent;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull3
  public RelativeLayout ʾˆˆˆʾ() {
    // Returns the root view given to bind.
    return rootView;
  }

  @NonNull3
  public static SettingsRecoverBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static SettingsRecoverBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens separately, so the view is
    // never added twice.
    View root = inflater.inflate(R.layout.fragment_settings_scr_pass_recover, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static SettingsRecoverBinding bind(@NonNull3 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before missing children are even checked.
      RelativeLayout containerRoot = (RelativeLayout) rootView;

      id = R.id.containerStep1;
      RelativeLayout containerStep1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerStep1 == null) {
        break missingId;
      }

      id = R.id.containerStep2;
      RelativeLayout containerStep2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerStep2 == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MediumTextView continueButton = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      MediumTextView okButton = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The field is named checkEmailContent but the id is settingsRecoverCheckEmailContent, and
      // the error message uses the id's name.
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

      return new SettingsRecoverBinding((RelativeLayout) rootView, containerRoot, containerStep1,
          containerStep2, continueButton, okButton, checkEmailContent, tryAgainButton);
    }
    // The id still holds the value from the step that broke out of the block, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
