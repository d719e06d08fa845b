/*
 * Holds typed references to the views of the inf_select_player_speed layout: cancel and OK text
 * buttons, six speed radio buttons, a background interceptor view and the frame holding the
 * choices. inflate builds the layout and passes its root to bind. bind looks up each required
 * child by id and either returns a binding or throws naming the first view it could not find. The
 * root itself doubles as rootLayout, so the layout's top element must be a ConstraintLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfSelectPlayerSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegTextView speedCancelButton;

  @NonNull
  public final RegTextView speedOkButton;

  @NonNull
  public final RadioButton radio100;

  @NonNull
  public final RadioButton radio125;

  @NonNull
  public final RadioButton radio150;

  @NonNull
  public final RadioButton radio175;

  @NonNull
  public final RadioButton radio200;

  @NonNull
  public final RadioButton radio225;

  @NonNull
  public final View speedBackgroundInterceptor;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout speedSelectFrame;

  private InfSelectPlayerSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegTextView speedCancelButton, @NonNull RegTextView speedOkButton,
      @NonNull RadioButton radio100, @NonNull RadioButton radio125, @NonNull RadioButton radio150,
      @NonNull RadioButton radio175, @NonNull RadioButton radio200, @NonNull RadioButton radio225,
      @NonNull View speedBackgroundInterceptor, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout speedSelectFrame) {
    this.rootView = rootView;
    this.speedCancelButton = speedCancelButton;
    this.speedOkButton = speedOkButton;
    this.radio100 = radio100;
    this.radio125 = radio125;
    this.radio150 = radio150;
    this.radio175 = radio175;
    this.radio200 = radio200;
    this.radio225 = radio225;
    this.speedBackgroundInterceptor = speedBackgroundInterceptor;
    this.rootLayout = rootLayout;
    this.speedSelectFrame = speedSelectFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching the result anywhere.
   */
  @NonNull
  public static InfSelectPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfSelectPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent is passed only for layout params. The root is
    // added by hand when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.inf_select_player_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfSelectPlayerSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id first, so a break leaves id naming the view that was not
    // found. The code after the block turns that id into the exception message.
    missingId: {
      id = R.id.informerSelectPlayerSpeedCancel;
      RegTextView speedCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (speedCancelButton == null) {
        break missingId;
      }

      id = R.id.informerSelectPlayerSpeedOk;
      RegTextView speedOkButton = ViewBindings.findChildViewById(rootView, id);
      if (speedOkButton == null) {
        break missingId;
      }

      id = R.id.radio_100;
      RadioButton radio100 = ViewBindings.findChildViewById(rootView, id);
      if (radio100 == null) {
        break missingId;
      }

      id = R.id.radio_125;
      RadioButton radio125 = ViewBindings.findChildViewById(rootView, id);
      if (radio125 == null) {
        break missingId;
      }

      id = R.id.radio_150;
      RadioButton radio150 = ViewBindings.findChildViewById(rootView, id);
      if (radio150 == null) {
        break missingId;
      }

      id = R.id.radio_175;
      RadioButton radio175 = ViewBindings.findChildViewById(rootView, id);
      if (radio175 == null) {
        break missingId;
      }

      id = R.id.radio_200;
      RadioButton radio200 = ViewBindings.findChildViewById(rootView, id);
      if (radio200 == null) {
        break missingId;
      }

      id = R.id.radio_225;
      RadioButton radio225 = ViewBindings.findChildViewById(rootView, id);
      if (radio225 == null) {
        break missingId;
      }

      id = R.id.selectSpeedBackgroundInterceptor;
      View speedBackgroundInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (speedBackgroundInterceptor == null) {
        break missingId;
      }

      // No lookup here: the root view is cast directly, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.speedSelectFrame;
      LinearLayout speedSelectFrame = ViewBindings.findChildViewById(rootView, id);
      if (speedSelectFrame == null) {
        break missingId;
      }

      return new InfSelectPlayerSpeedBinding((ConstraintLayout) rootView, speedCancelButton,
          speedOkButton, radio100, radio125, radio150, radio175, radio200, radio225,
          speedBackgroundInterceptor, rootLayout, speedSelectFrame);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
