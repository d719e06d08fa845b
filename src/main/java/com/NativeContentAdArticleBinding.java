/*
 * Holds typed references to the views of the native_yandex_content_ad_article layout, whose root
 * is a NativeAdView. The inflate methods create that layout and hand it to bind. bind looks up
 * every required child by id and either builds the binding or throws, so a caller gets all views
 * or an exception, never a partial binding. All fields are final and set once in the private
 * constructor.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeContentAdArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as nativeAdView, because bind passes the root view
   * for both arguments.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView contentAge;

  @NonNull
  public final FrameLayout contentAgeContainer;

  @NonNull
  public final TextView contentBody;

  @NonNull
  public final TextView contentDomain;

  @NonNull
  public final ImageView contentFavicon;

  @NonNull
  public final MediaView contentImage;

  @NonNull
  public final LinearLayout contentMarginGroup;

  @NonNull
  public final TextView contentSponsored;

  @NonNull
  public final FrameLayout contentSponsoredLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView contentWarning;

  /**
   * Not a child found by id but the layout root itself, cast to NativeAdView.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private NativeContentAdArticleBinding(@NonNull NativeAdView rootView, @NonNull TextView contentAge,
      @NonNull FrameLayout contentAgeContainer, @NonNull TextView contentBody,
      @NonNull TextView contentDomain, @NonNull ImageView contentFavicon,
      @NonNull MediaView contentImage, @NonNull LinearLayout contentMarginGroup,
      @NonNull TextView contentSponsored, @NonNull FrameLayout contentSponsoredLayout,
      @NonNull TextView contentTitle, @NonNull TextView contentWarning,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.contentAge = contentAge;
    this.contentAgeContainer = contentAgeContainer;
    this.contentBody = contentBody;
    this.contentDomain = contentDomain;
    this.contentFavicon = contentFavicon;
    this.contentImage = contentImage;
    this.contentMarginGroup = contentMarginGroup;
    this.contentSponsored = contentSponsored;
    this.contentSponsoredLayout = contentSponsoredLayout;
    this.contentTitle = contentTitle;
    this.contentWarning = contentWarning;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeContentAdArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeContentAdArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout params, and
    // the view is added by hand below, so parent must be non-null whenever attachToParent is true
    // or addView throws NullPointerException.
    View view = inflater.inflate(R.layout.native_yandex_content_ad_article, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static NativeContentAdArticleBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Each null lookup breaks out of this labeled block. The lookups run in the order below, so if
    // both content_age and content_title are absent, the error names content_age.
    missingId: {
      id = R.id.content_age;
      TextView contentAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentAge == null) {
        break missingId;
      }

      id = R.id.content_age_container;
      FrameLayout contentAgeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentAgeContainer == null) {
        break missingId;
      }

      id = R.id.content_body;
      TextView contentBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentBody == null) {
        break missingId;
      }

      id = R.id.content_domain;
      TextView contentDomain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentDomain == null) {
        break missingId;
      }

      id = R.id.content_favicon;
      ImageView contentFavicon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentFavicon == null) {
        break missingId;
      }

      id = R.id.content_image;
      // A view with this id but of another type fails with ClassCastException here instead of the
      // missing-view error; the same holds for every lookup in this block.
      MediaView contentImage = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_margin_group;
      LinearLayout contentMarginGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentMarginGroup == null) {
        break missingId;
      }

      id = R.id.content_sponsored;
      TextView contentSponsored = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentSponsored == null) {
        break missingId;
      }

      id = R.id.content_sponsored_layout;
      FrameLayout contentSponsoredLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentSponsoredLayout == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_warning;
      TextView contentWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentWarning == null) {
        break missingId;
      }

      // Requires the layout root itself to be a NativeAdView; any other root throws
      // ClassCastException at this cast.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeContentAdArticleBinding((NativeAdView) rootView, contentAge,
          contentAgeContainer, contentBody, contentDomain, contentFavicon, contentImage,
          contentMarginGroup, contentSponsored, contentSponsoredLayout, contentTitle,
          contentWarning, nativeAdView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
