package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentInfoBinding implements ViewBinding {
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final TextView appId;

  @NonNull3
  public final TextView appIdDesc;

  @NonNull3
  public final TextView appName;

  @NonNull3
  public final TextView appVersion;

  @NonNull3
  public final TextView appVersionDesc;

  @NonNull3
  public final TextView copyright;

  @NonNull3
  public final ImageView logo;

  @NonNull3
  public final LollipopFixedWebView webView;

  private ContentInfoBinding(@NonNull3 RelativeLayout rootView, @NonNull3 TextView appId,
      @NonNull3 TextView appIdDesc, @NonNull3 TextView appName, @NonNull3 TextView appVersion,
      @NonNull3 TextView appVersionDesc, @NonNull3 TextView copyright, @NonNull3 ImageView logo,
      @NonNull3 LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.appId = appId;
    this.appIdDesc = appIdDesc;
    this.appName = appName;
    this.appVersion = appVersion;
    this.appVersionDesc = appVersionDesc;
    this.copyright = copyright;
    this.logo = logo;
    this.webView = webView;
  }

  @Override
  @NonNull3
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull3
  public static ContentInfoBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static ContentInfoBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Attach is always false, but parent is still passed so it can supply layout params. Attaching
    // is done by addView below, only when asked. That way this method always has the inflated root
    // to bind, never the parent.
    View root = inflater.inflate(R.layout.content_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static ContentInfoBinding bind(@NonNull3 View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break leaves id naming the view that failed. The
      // order of the lookups decides which id is reported when several are missing.
      id = R.id.ui_about_app_id;
      TextView appId = ViewBindings.findChildViewById(rootView, id);
      if (appId == null) {
        break missingId;
      }

      id = R.id.ui_about_app_id_desc;
      TextView appIdDesc = ViewBindings.findChildViewById(rootView, id);
      if (appIdDesc == null) {
        break missingId;
      }

      id = R.id.ui_about_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.ui_about_app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.ui_about_app_version_desc;
      TextView appVersionDesc = ViewBindings.findChildViewById(rootView, id);
      if (appVersionDesc == null) {
        break missingId;
      }

      id = R.id.ui_about_copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.ui_about_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ui_about_webview;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ContentInfoBinding((RelativeLayout) rootView, appId, appIdDesc, appName,
          appVersion, appVersionDesc, copyright, logo, webView);
    }
    // Reached only through a break: getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
