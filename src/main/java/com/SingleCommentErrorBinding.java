/*
 * Typed view binding for the view_single_comment_error layout. inflate builds the view tree, and
 * bind looks up each required child by id, throwing with the missing view's resource name as soon
 * as one is absent. The root RelativeLayout is exposed through getRoot and is also stored as
 * singleCommentErrorConstraintLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleCommentErrorBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final RelativeLayout innerLayout;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull3
  public final RelativeLayout singleCommentErrorConstraintLayout;

  @NonNull3
  public final RegTextView singleCommentErrorMessageCloseView;

  @NonNull3
  public final MediumTextView singleCommentErrorMessageTextView;

  private SingleCommentErrorBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 RelativeLayout innerLayout,
      @NonNull3 RelativeLayout singleCommentErrorConstraintLayout,
      @NonNull3 RegTextView singleCommentErrorMessageCloseView,
      @NonNull3 MediumTextView singleCommentErrorMessageTextView) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.singleCommentErrorConstraintLayout = singleCommentErrorConstraintLayout;
    this.singleCommentErrorMessageCloseView = singleCommentErrorMessageCloseView;
    this.singleCommentErrorMessageTextView = singleCommentErrorMessageTextView;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static SingleCommentErrorBinding inflate(@NonNull3 LayoutInflater inflater) {
    // With no parent, the new tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static SingleCommentErrorBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards, so bind receives the
    // layout's own root rather than the parent that inflate returns when it attaches. If
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_single_comment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static SingleCommentErrorBinding bind(@NonNull3 View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.single_comment_error_inner_layout;
      RelativeLayout innerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout; any other type throws ClassCastException here.
      RelativeLayout singleCommentErrorConstraintLayout = (RelativeLayout) rootView;

      id = R.id.single_comment_error_message_close_view;
      RegTextView singleCommentErrorMessageCloseView = (RegTextView) ViewBindings.findChildViewById(rootView, id);
      if (singleCommentErrorMessageCloseView == null) {
        break missingId;
      }

      id = R.id.single_comment_error_message_text_view;
      MediumTextView singleCommentErrorMessageTextView = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (singleCommentErrorMessageTextView == null) {
        break missingId;
      }

      return new SingleCommentErrorBinding((RelativeLayout) rootView, innerLayout,
          singleCommentErrorConstraintLayout, singleCommentErrorMessageCloseView,
          singleCommentErrorMessageTextView);
    }
    // Turns the numeric id into its resource name, so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
