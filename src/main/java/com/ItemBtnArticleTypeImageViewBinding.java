/*
 * Binding for a layout whose root is itself a ReaderImageView, with no child lookups. inflate
 * creates the view and optionally adds it to the parent. bind only checks and casts the root and
 * wraps it, and getRoot returns that same view.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemBtnArticleTypeImageViewBinding implements ViewBinding {
  @NonNull3
  private final ReaderImageView rootView;

  private ItemBtnArticleTypeImageViewBinding(@NonNull3 ReaderImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull3
  public ReaderImageView getRoot() {
    return rootView;
  }

  @NonNull3
  public static ItemBtnArticleTypeImageViewBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static ItemBtnArticleTypeImageViewBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the image view itself rather than the parent.
    View root = inflater.inflate(R.layout.item_btn_article_type_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static ItemBtnArticleTypeImageViewBinding bind(@NonNull3 View rootView) {
    // The explicit check gives a named NullPointerException, since no child lookup would otherwise
    // touch the view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ReaderImageView.
    return new ItemBtnArticleTypeImageViewBinding((ReaderImageView) rootView);
  }
}
