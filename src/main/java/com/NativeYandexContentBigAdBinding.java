/*
 * Holds typed references to the views of the native_yandex_content_big_ad layout, whose root is a
 * NativeAdView. inflate builds the layout unattached, adds it to the parent itself when asked, and
 * passes the root to bind. bind looks up every required child by id in a fixed order and throws on
 * the first one that is absent, so a returned instance always has every field set. The fields
 * never change after construction.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NativeYandexContentBigAdBinding implements ViewBinding {
  @NonNull3
  private final NativeAdView rootView;

  @NonNull3
  public final TextView ageView;

  @NonNull3
  public final FrameLayout ageContainer;

  @NonNull3
  public final TextView bodyView;

  @NonNull3
  public final TextView domainView;

  @NonNull3
  public final ImageView faviconView;

  @NonNull3
  public final MediaView imageView;

  @NonNull3
  public final TextView sponsoredView;

  @NonNull3
  public final FrameLayout sponsoredLayout;

  @NonNull3
  public final TextView titleView;

  @NonNull3
  public final TextView warningView;

  /**
   * The root view itself cast to NativeAdView, so it is the same object as rootView but publicly
   * reachable.
   */
  @NonNull3
  public final NativeAdView nativeAdView;

  private NativeYandexContentBigAdBinding(@NonNull3 NativeAdView rootView,
      @NonNull3 TextView ageView, @NonNull3 FrameLayout ageContainer,
      @NonNull3 TextView bodyView, @NonNull3 TextView domainView,
      @NonNull3 ImageView faviconView, @NonNull3 MediaView imageView,
      @NonNull3 TextView sponsoredView, @NonNull3 FrameLayout sponsoredLayout,
      @NonNull3 TextView titleView, @NonNull3 TextView warningView,
      @NonNull3 NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.ageContainer = ageContainer;
    this.bodyView = bodyView;
    this.domainView = domainView;
    this.faviconView = faviconView;
    this.imageView = imageView;
    this.sponsoredView = sponsoredView;
    this.sponsoredLayout = sponsoredLayout;
    this.titleView = titleView;
    this.warningView = warningView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull3
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull3
  public static NativeYandexContentBigAdBinding inflate(@NonNull3 LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static NativeYandexContentBigAdBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams are generated, but attaching is always left to the
    // next lines. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.native_yandex_content_big_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static NativeYandexContentBigAdBinding bind(@NonNull3 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order decides which id is reported when several views are absent, and each cast
    // throws ClassCastException if a view with the right id has a different type.
    missingId: {
      id = R.id.content_age;
      TextView ageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.content_age_container;
      FrameLayout ageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.content_body;
      TextView bodyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.content_domain;
      TextView domainView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (domainView == null) {
        break missingId;
      }

      id = R.id.content_favicon;
      ImageView faviconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faviconView == null) {
        break missingId;
      }

      id = R.id.content_image;
      MediaView imageView = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_sponsored;
      TextView sponsoredView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredView == null) {
        break missingId;
      }

      id = R.id.content_sponsored_layout;
      FrameLayout sponsoredLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLayout == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_warning;
      TextView warningView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a NativeAdView fails with
      // ClassCastException instead of the missing-view message.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeYandexContentBigAdBinding((NativeAdView) rootView, ageView, ageContainer,
          bodyView, domainView, faviconView, imageView, sponsoredView, sponsoredLayout, titleView,
          warningView, nativeAdView);
    }
    // Turns the numeric id kept from the failed step into its resource name, for example one
    // ending in content_warning when only the warning view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
