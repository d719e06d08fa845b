/*
 * Binds the second registration step's layout, fragment_settings_scr_register_step_2, to typed
 * fields for its agreement text, button container, scroll view and sign-up button. The inflate
 * methods create the tree and pass its root to bind. bind looks up each child in order and throws
 * with the resource name of the first missing id, so every field of a built binding is non-null.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterStep2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RegTextView agreementConfirmation;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MediumTextView signUpButton;

  private FragmentRegisterStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull RegTextView agreementConfirmation, @NonNull LinearLayout buttonContainer,
      @NonNull ScrollView scrollView, @NonNull MediumTextView signUpButton) {
    this.rootView = rootView;
    this.agreementConfirmation = agreementConfirmation;
    this.buttonContainer = buttonContainer;
    this.scrollView = scrollView;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so bind receives the inflated root and
    // not the parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_scr_register_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterStep2Binding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the failing id in place for the error
    // message after the block.
    missingId: {
      id = R.id.agreementConfirmation;
      RegTextView agreementConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (agreementConfirmation == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      MediumTextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentRegisterStep2Binding((RelativeLayout) rootView, agreementConfirmation,
          buttonContainer, scrollView, signUpButton);
    }
    // Reached only when a lookup breaks out, and it reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
