/*
 * Binding for the ad page between articles (layout ads_page): a banner over its placeholder.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the ad page's banner and its placeholder, found in bind. Each lookup stores its id before
 * searching, so when one comes back null the labelled block is left and the exception names that
 * id.
 */
public final class AdsPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View stubView;

  @NonNull
  public final BannerAdView bannerView;

  private AdsPageBinding(@NonNull FrameLayout rootView, @NonNull View stubView,
      @NonNull BannerAdView bannerView) {
    this.rootView = rootView;
    this.stubView = stubView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ads_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ads_page_stub_view;
      // findChildViewById gives null when the view is absent, and the break below turns that into
      // the error.
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.ads_page_banner_view;
      BannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be one.
      return new AdsPageBinding((FrameLayout) rootView, stubView, bannerView);
    }
    // For example, if the stub is found but the banner is not, id still holds ads_page_banner_view
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
