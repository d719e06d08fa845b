/*
 * Binds the password-change settings layout. inflate inflates fragment_settings_scr_pass_change,
 * optionally attaches it to a parent and hands the root to bind. bind looks up nine required child
 * views by id in a fixed order and keeps them in final fields. It stops at the first absent view
 * and throws with that view's resource name; otherwise it casts the root to RelativeLayout.
 * Callers reach the root through getRootLayout and the children through the public fields.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SettingsPassChangeBinding implements ViewBinding {
  /**
   * The whole inflated layout; bind casts the passed view to RelativeLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RegEditText editPassNew;

  @NonNull
  public final RegEditText editPassOld;

  @NonNull
  public final TextInputLayout passNewInputLayout;

  @NonNull
  public final ReaderImageView passNewVisibility;

  @NonNull
  public final TextInputLayout passOldInputLayout;

  @NonNull
  public final ReaderImageView passOldVisibility;

  @NonNull
  public final MediumTextView savePassButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ReaderImageView toolbarShadow;

  private SettingsPassChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RegEditText editPassNew, @NonNull RegEditText editPassOld,
      @NonNull TextInputLayout passNewInputLayout, @NonNull ReaderImageView passNewVisibility,
      @NonNull TextInputLayout passOldInputLayout, @NonNull ReaderImageView passOldVisibility,
      @NonNull MediumTextView savePassButton, @NonNull ScrollView scrollView,
      @NonNull ReaderImageView toolbarShadow) {
    this.rootView = rootView;
    this.editPassNew = editPassNew;
    this.editPassOld = editPassOld;
    this.passNewInputLayout = passNewInputLayout;
    this.passNewVisibility = passNewVisibility;
    this.passOldInputLayout = passOldInputLayout;
    this.passOldVisibility = passOldVisibility;
    this.savePassButton = savePassButton;
    this.scrollView = scrollView;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static SettingsPassChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPassChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the view is added by hand afterwards, and with
    // attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_scr_pass_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPassChangeBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so after a break it names the missing view in the
    // error.
    int id;
    // Each break missingId skips the return and lands at the throw after this block.
    missingId: {
      id = R.id.editPassNew;
      RegEditText editPassNew = (RegEditText) ViewLookup.findChildViewById(rootView, id);
      if (editPassNew == null) {
        break missingId;
      }

      id = R.id.editPassOld;
      RegEditText editPassOld = (RegEditText) ViewLookup.findChildViewById(rootView, id);
      if (editPassOld == null) {
        break missingId;
      }

      id = R.id.passNewInputLayout;
      TextInputLayout passNewInputLayout = (TextInputLayout) ViewLookup.findChildViewById(rootView, id);
      if (passNewInputLayout == null) {
        break missingId;
      }

      id = R.id.passNewVisibility;
      ReaderImageView passNewVisibility = (ReaderImageView) ViewLookup.findChildViewById(rootView, id);
      if (passNewVisibility == null) {
        break missingId;
      }

      id = R.id.passOldInputLayout;
      TextInputLayout passOldInputLayout = (TextInputLayout) ViewLookup.findChildViewById(rootView, id);
      if (passOldInputLayout == null) {
        break missingId;
      }

      id = R.id.passOldVisibility;
      ReaderImageView passOldVisibility = (ReaderImageView) ViewLookup.findChildViewById(rootView, id);
      if (passOldVisibility == null) {
        break missingId;
      }

      id = R.id.savePassButton;
      MediumTextView savePassButton = (MediumTextView) ViewLookup.findChildViewById(rootView, id);
      if (savePassButton == null) {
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

      // Reached only when all nine lookups found a view.
      return new SettingsPassChangeBinding((RelativeLayout) rootView, editPassNew, editPassOld,
          passNewInputLayout, passNewVisibility, passOldInputLayout, passOldVisibility,
          savePassButton, scrollView, toolbarShadow);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
