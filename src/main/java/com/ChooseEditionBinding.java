/*
 * Binds the edition-choice screen layout to typed fields. inflate builds the view tree detached,
 * attaches it by hand if asked, and passes the root to bind. bind looks up six required children
 * by ID and treats the root itself as contentRoot. Any missing child throws a NullPointerException
 * naming its resource. The layout's IDs, and a RelativeLayout root, must match these lookups.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseEditionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chooseEditionList;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final RelativeLayout selectButtonGroup;

  @NonNull
  public final TextView selectButtonText;

  @NonNull
  public final RelativeLayout titleGroup;

  @NonNull
  public final TextView titleText;

  /**
   * Refers to the same view as rootView and getRoot, set from the root in bind.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  private ChooseEditionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chooseEditionList, @NonNull Button selectButton,
      @NonNull RelativeLayout selectButtonGroup, @NonNull TextView selectButtonText,
      @NonNull RelativeLayout titleGroup, @NonNull TextView titleText,
      @NonNull RelativeLayout contentRoot) {
    this.rootView = rootView;
    this.chooseEditionList = chooseEditionList;
    this.selectButton = selectButton;
    this.selectButtonGroup = selectButtonGroup;
    this.selectButtonText = selectButtonText;
    this.titleGroup = titleGroup;
    this.titleText = titleText;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseEditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below via addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseEditionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list, button, button group, button text, title group, title text. A failure
    // breaks out with id holding the failing ID, so only the first missing view is reported.
    missingId: {
      id = R.id.choose_edition_screen_list;
      RecyclerView chooseEditionList = ViewBindings.findChildViewById(rootView, id);
      if (chooseEditionList == null) {
        break missingId;
      }

      id = R.id.choose_edition_screen_select_button;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.choose_edition_screen_select_button_group;
      RelativeLayout selectButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectButtonGroup == null) {
        break missingId;
      }

      id = R.id.choose_edition_screen_select_button_text_view;
      TextView selectButtonText = ViewBindings.findChildViewById(rootView, id);
      if (selectButtonText == null) {
        break missingId;
      }

      id = R.id.choose_edition_screen_title_group;
      RelativeLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.choose_edition_screen_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentRoot is not looked up by ID, so it cannot fail; it is the root cast again, and a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      // Reached only when all six lookups found views; the root fills both the rootView and
      // contentRoot slots.
      return new ChooseEditionBinding((RelativeLayout) rootView, chooseEditionList, selectButton,
          selectButtonGroup, selectButtonText, titleGroup, titleText, contentRoot);
    }
    // Reached only through a break, when id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
