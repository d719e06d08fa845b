/*
 * Binds the item_vertical_news_adapter_ads_big_card layout, which exposes only its RelativeLayout
 * root; no child views are looked up. inflate creates the tree and hands the root to bind.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;

public final class AdsBigCardBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  private AdsBigCardBinding(@NonNull3 RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static AdsBigCardBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static AdsBigCardBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vertical_news_adapter_ads_big_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static AdsBigCardBinding bind(@NonNull3 View rootView) {
    // With no children to look up, the only check is this explicit null test. It reports the
    // parameter name instead of a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsBigCardBinding((RelativeLayout) rootView);
  }
}
