/*
 * Binds the bottom menu layout to typed fields. inflate creates the view tree, and bind looks up
 * the three switch buttons by id, failing if any is absent. The root must itself be a LinearLayout
 * and is exposed both as the root and as container. Once bind returns, every field is non-null and
 * never changes.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.SwitchedButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomMenuPanelBinding implements ViewBinding {
  @NonNull3
  private final LinearLayout rootView;

  @NonNull3
  public final SwitchedButton favoriteButton;

  @NonNull3
  public final SwitchedButton searchButton;

  @NonNull3
  public final SwitchedButton settingsButton;

  @NonNull3
  public final LinearLayout container;

  private BottomMenuPanelBinding(@NonNull3 LinearLayout rootView,
      @NonNull3 SwitchedButton favoriteButton, @NonNull3 SwitchedButton searchButton,
      @NonNull3 SwitchedButton settingsButton, @NonNull3 LinearLayout container) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.searchButton = searchButton;
    this.settingsButton = settingsButton;
    this.container = container;
  }

  @Override
  @NonNull3
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static BottomMenuPanelBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static BottomMenuPanelBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters. The view
    // is added by hand afterwards, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_bottom_menu_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static BottomMenuPanelBinding bind(@NonNull3 View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.switch_favorite_button;
      SwitchedButton favoriteButton = (SwitchedButton) ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.switch_search_button;
      SwitchedButton searchButton = (SwitchedButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.switch_settings_button;
      SwitchedButton settingsButton = (SwitchedButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root view is the container; a root of another type
      // throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new BottomMenuPanelBinding((LinearLayout) rootView, favoriteButton, searchButton,
          settingsButton, container);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
