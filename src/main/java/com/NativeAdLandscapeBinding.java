/*
 * Binds the views of the phone-landscape big native ad layout to typed fields. inflate builds
 * R.layout.native_yandex_content_big_ad_phone_landscape and passes its root to bind. bind looks up
 * ten child views by id and hands them, with the root, to the private constructor. Callers then
 * read the public fields or call getRoot. Every field is final and set once, so a binding always
 * refers to the views of one inflated tree.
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
import androidx.viewbinding.ViewBinding;

public final class NativeAdLandscapeBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind passes the same root object here and to rootView, so both
   * fields refer to one view.
   */
  @NonNull3
  private final NativeAdView adView;

  @NonNull3
  public final TextView contentAge;

  @NonNull3
  public final FrameLayout contentAgeContainer;

  @NonNull3
  public final TextView contentBody;

  @NonNull3
  public final TextView contentDomain;

  @NonNull3
  public final ImageView contentFavicon;

  @NonNull3
  public final MediaView contentImage;

  @NonNull3
  public final TextView contentSponsored;

  @NonNull3
  public final FrameLayout contentSponsoredLayout;

  @NonNull3
  public final TextView contentTitle;

  @NonNull3
  public final TextView contentWarning;

  @NonNull3
  public final NativeAdView rootView;

  private NativeAdLandscapeBinding(@NonNull3 NativeAdView rootView,
      @NonNull3 TextView contentAge, @NonNull3 FrameLayout contentAgeContainer,
      @NonNull3 TextView contentBody, @NonNull3 TextView contentDomain,
      @NonNull3 ImageView contentFavicon, @NonNull3 MediaView contentImage,
      @NonNull3 TextView contentSponsored, @NonNull3 FrameLayout contentSponsoredLayout,
      @NonNull3 TextView contentTitle, @NonNull3 TextView contentWarning,
      @NonNull3 NativeAdView rootView_) {
    this.adView = rootView;
    this.contentAge = contentAge;
    this.contentAgeContainer = contentAgeContainer;
    this.contentBody = contentBody;
    this.contentDomain = contentDomain;
    this.contentFavicon = contentFavicon;
    this.contentImage = contentImage;
    this.contentSponsored = contentSponsored;
    this.contentSponsoredLayout = contentSponsoredLayout;
    this.contentTitle = contentTitle;
    this.contentWarning = contentWarning;
    this.rootView = rootView_;
  }

  @Override
  @NonNull3
  public NativeAdView getRoot() {
    return adView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's XML layout params are not
   * resolved against a parent.
   */
  @NonNull3
  public static NativeAdLandscapeBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static NativeAdLandscapeBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so the binding always wraps the
    // inflated layout rather than the parent. parent must be non-null when attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.native_yandex_content_big_ad_phone_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return NativeAdLandscapeBinding.bind(root);
  }

  @NonNull3
  public static NativeAdLandscapeBinding bind(@NonNull3 View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the id of
    // the lookup that failed, which the error message then names.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view. For example, if
      // content_body is absent, id ends as R.id.content_body and the later lookups never run.
      id = R.id.content_age;
      TextView contentAge = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (contentAge == null) {
        break missingId;
      }

      id = R.id.content_age_container;
      FrameLayout contentAgeContainer = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentAgeContainer == null) {
        break missingId;
      }

      id = R.id.content_body;
      TextView contentBody = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (contentBody == null) {
        break missingId;
      }

      id = R.id.content_domain;
      TextView contentDomain = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (contentDomain == null) {
        break missingId;
      }

      id = R.id.content_favicon;
      ImageView contentFavicon = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (contentFavicon == null) {
        break missingId;
      }

      id = R.id.content_image;
      MediaView contentImage = (MediaView) ViewLookup.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_sponsored;
      TextView contentSponsored = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (contentSponsored == null) {
        break missingId;
      }

      id = R.id.content_sponsored_layout;
      FrameLayout contentSponsoredLayout = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentSponsoredLayout == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_warning;
      TextView contentWarning = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (contentWarning == null) {
        break missingId;
      }

      // The root itself must be a NativeAdView; otherwise these casts throw ClassCastException
      // instead of the missing-view exception.
      NativeAdView rootView_ = (NativeAdView) rootView;

      return new NativeAdLandscapeBinding((NativeAdView) rootView, contentAge, contentAgeContainer,
          contentBody, contentDomain, contentFavicon, contentImage, contentSponsored,
          contentSponsoredLayout, contentTitle, contentWarning, rootView_);
    }
    // Only reached through a break. It turns the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
