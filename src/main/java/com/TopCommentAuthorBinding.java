/*
 * View binding for the top-comment author layout. inflate creates the layout, and bind looks up
 * the author text, avatar image and initials text by ID, throwing as soon as any one is missing.
 * The fields are final and set once in the private constructor, so a binding always refers to one
 * inflated tree.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TopCommentAuthorBinding implements LayoutBinding {
  @NonNull
  public final MediumTextView authorView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final MediumTextView initialsTextView;

  @NonNull
  public final RelativeLayout rootLayout;

  private TopCommentAuthorBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootLayout,
      @NonNull MediumTextView authorView, @NonNull CircleImageView avatarImageView,
      @NonNull MediumTextView initialsTextView) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.authorView = authorView;
    this.avatarImageView = avatarImageView;
    this.initialsTextView = initialsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public static TopCommentAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopCommentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, the root is added
    // to parent here, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_container_top_comment_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopCommentAuthorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result, so breaking out of the block
    // leaves id naming the first missing view, and the exception message reports that view's
    // resource name.
    missingId: {
      // The root itself serves as rootLayout, so root and rootLayout are the same view, and a root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.top_comment_author_view;
      MediumTextView authorView = (MediumTextView) ViewFinder.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.top_comment_avatar_image_view;
      CircleImageView avatarImageView = (CircleImageView) ViewFinder.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.top_comment_initials_text_view;
      MediumTextView initialsTextView = (MediumTextView) ViewFinder.findChildViewById(rootView, id);
      if (initialsTextView == null) {
        break missingId;
      }

      return new TopCommentAuthorBinding((RelativeLayout) rootView, rootLayout, authorView,
          avatarImageView, initialsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
