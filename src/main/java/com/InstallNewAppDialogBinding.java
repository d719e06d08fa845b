/*
 * Binds the layout_dlg_install_new_app layout: a LinearLayout root with a content text and two
 * text views that act as buttons. inflate builds the tree and passes the root to bind. bind finds
 * the three children by id in a fixed order and builds the binding only when all exist. Otherwise
 * it throws, naming the first missing id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InstallNewAppDialogBinding implements ViewBinding {
  @NonNull3
  private final LinearLayout rootView;

  @NonNull3
  public final TextView dlgContent;

  /**
   * Filled from the view with id installNewApp; the field and id names differ.
   */
  @NonNull3
  public final TextView installNewAppButton;

  /**
   * Filled from the view with id installNewAppLater.
   */
  @NonNull3
  public final TextView installLaterButton;

  private InstallNewAppDialogBinding(@NonNull3 LinearLayout rootView,
      @NonNull3 TextView dlgContent, @NonNull3 TextView installNewAppButton,
      @NonNull3 TextView installLaterButton) {
    this.rootView = rootView;
    this.dlgContent = dlgContent;
    this.installNewAppButton = installNewAppButton;
    this.installLaterButton = installLaterButton;
  }

  @Override
  @NonNull3
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static InstallNewAppDialogBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static InstallNewAppDialogBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; addView below
    // attaches only on request.
    View root = inflater.inflate(R.layout.layout_dlg_install_new_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static InstallNewAppDialogBinding bind(@NonNull3 View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dlgContent;
      TextView dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.installNewApp;
      TextView installNewApp = ViewBindings.findChildViewById(rootView, id);
      if (installNewApp == null) {
        break missingId;
      }

      id = R.id.installNewAppLater;
      TextView installNewAppLater = ViewBindings.findChildViewById(rootView, id);
      if (installNewAppLater == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new InstallNewAppDialogBinding((LinearLayout) rootView, dlgContent, installNewApp,
          installNewAppLater);
    }
    // Reached only by a break, so id holds the lookup that failed. If dlgContent and installNewApp
    // are both absent, dlgContent is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
