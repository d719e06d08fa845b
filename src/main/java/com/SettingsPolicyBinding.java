/*
 * Binds the settings policy screen layout to typed fields: a scroll view, a toolbar shadow image
 * and a web view under a RelativeLayout root. inflate builds R.layout.fragment_settings_scr_policy
 * and passes the root to bind, which finds each child by id and builds the binding through the
 * private constructor.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import androidx.viewbinding.ViewBinding;

public final class SettingsPolicyBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout root;

  @NonNull3
  public final ScrollView scrollView;

  @NonNull3
  public final ReaderImageView toolbarShadow;

  @NonNull3
  public final LollipopFixedWebView webView;

  private SettingsPolicyBinding(@NonNull3 RelativeLayout root,
      @NonNull3 ScrollView scrollView, @NonNull3 ReaderImageView toolbarShadow,
      @NonNull3 LollipopFixedWebView webView) {
    this.root = root;
    this.scrollView = scrollView;
    this.toolbarShadow = toolbarShadow;
    this.webView = webView;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull3
  public static SettingsPolicyBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static SettingsPolicyBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_settings_scr_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SettingsPolicyBinding.bind(root);
  }

  @NonNull3
  public static SettingsPolicyBinding bind(@NonNull3 View rootView) {
    int id;
    // Lookups run in the order scrollView, toolbarShadow, webView. The first missing one breaks
    // out with id still set, and its resource name goes into the NullPointerException below.
    missingId: {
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

      id = R.id.webView;
      LollipopFixedWebView webView = (LollipopFixedWebView) ViewLookup.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SettingsPolicyBinding((RelativeLayout) rootView, scrollView, toolbarShadow,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
