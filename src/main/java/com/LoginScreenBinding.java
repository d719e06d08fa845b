/*
 * Binds the thirteen views of the login settings screen to typed fields on a RelativeLayout root,
 * covering the social sign-in buttons, the password field with its visibility toggle, and the
 * login and recovery buttons. A caller either inflates the layout, which then runs bind on the
 * result, or calls bind on a view it already holds. bind checks the children one at a time in a
 * fixed order and throws at the first one absent, so a built instance never has an unset field.
 * The root is a separate view from the container field, though both are RelativeLayouts.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegEditText;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBinding;

public final class LoginScreenBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final RegTextView clButton;

  @NonNull3
  public final RelativeLayout container;

  @NonNull3
  public final RegEditText editPassword;

  @NonNull3
  public final RegTextView fbButton;

  @NonNull3
  public final RegTextView googleButton;

  @NonNull3
  public final RelativeLayout googleButtonContainer;

  @NonNull3
  public final MediumTextView loginButton;

  @NonNull3
  public final TextInputLayout passInputLayout;

  @NonNull3
  public final RegTextView passRecoverBtn;

  @NonNull3
  public final ReaderImageView passVisibility;

  @NonNull3
  public final ScrollView scrollView;

  @NonNull3
  public final ReaderImageView toolbarShadow;

  @NonNull3
  public final RegTextView vkButton;

  /**
   * Private; only bind builds instances, and only once all thirteen lookups have returned non-null
   * views.
   */
  private LoginScreenBinding(@NonNull3 RelativeLayout rootView, @NonNull3 RegTextView clButton,
      @NonNull3 RelativeLayout container, @NonNull3 RegEditText editPassword,
      @NonNull3 RegTextView fbButton, @NonNull3 RegTextView googleButton,
      @NonNull3 RelativeLayout googleButtonContainer, @NonNull3 MediumTextView loginButton,
      @NonNull3 TextInputLayout passInputLayout, @NonNull3 RegTextView passRecoverBtn,
      @NonNull3 ReaderImageView passVisibility, @NonNull3 ScrollView scrollView,
      @NonNull3 ReaderImageView toolbarShadow, @NonNull3 RegTextView vkButton) {
    this.rootView = rootView;
    this.clButton = clButton;
    this.container = container;
    this.editPassword = editPassword;
    this.fbButton = fbButton;
    this.googleButton = googleButton;
    this.googleButtonContainer = googleButtonContainer;
    this.loginButton = loginButton;
    this.passInputLayout = passInputLayout;
    this.passRecoverBtn = passRecoverBtn;
    this.passVisibility = passVisibility;
    this.scrollView = scrollView;
    this.toolbarShadow = toolbarShadow;
    this.vkButton = vkButton;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    // Returns the root passed to bind; container is a child view, not this one.
    return rootView;
  }

  @NonNull3
  public static LoginScreenBinding inflate(@NonNull3 LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params have no container to resolve
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static LoginScreenBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only reads layout params from parent; attaching is
    // done with addView below, which fails unless parent is non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_scr_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the new view is already a child
    // of parent.
    return bind(root);
  }

  @NonNull3
  public static LoginScreenBinding bind(@NonNull3 View rootView) {
    // Set before every lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every null lookup breaks to the error path after this block; falling through to the return
    // means all views exist.
    missingId: {
      id = R.id.clButton;
      // A view present under this id but of another class fails this cast with ClassCastException
      // instead of the missing-view error.
      RegTextView clButton = (RegTextView) ViewLookup.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editPassword;
      RegEditText editPassword = (RegEditText) ViewLookup.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.fbButton;
      RegTextView fbButton = (RegTextView) ViewLookup.findChildViewById(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      RegTextView googleButton = (RegTextView) ViewLookup.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.googleButtonContainer;
      RelativeLayout googleButtonContainer = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (googleButtonContainer == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MediumTextView loginButton = (MediumTextView) ViewLookup.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passInputLayout;
      TextInputLayout passInputLayout = (TextInputLayout) ViewLookup.findChildViewById(rootView, id);
      if (passInputLayout == null) {
        break missingId;
      }

      id = R.id.passRecoverBtn;
      RegTextView passRecoverBtn = (RegTextView) ViewLookup.findChildViewById(rootView, id);
      if (passRecoverBtn == null) {
        break missingId;
      }

      id = R.id.passVisibility;
      ReaderImageView passVisibility = (ReaderImageView) ViewLookup.findChildViewById(rootView, id);
      if (passVisibility == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarShadow;
      ReaderImageView toolbarShadow = (ReaderImageView) ViewLookup.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.vkButton;
      RegTextView vkButton = (RegTextView) ViewLookup.findChildViewById(rootView, id);
      if (vkButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a RelativeLayout.
      return new LoginScreenBinding((RelativeLayout) rootView, clButton, container, editPassword,
          fbButton, googleButton, googleButtonContainer, loginButton, passInputLayout,
          passRecoverBtn, passVisibility, scrollView, toolbarShadow, vkButton);
    }
    // Only the first gap in lookup order is reported: with clButton and vkButton both missing, the
    // message names clButton alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
