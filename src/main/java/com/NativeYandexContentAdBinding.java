/*
 * Binds the views of an inflated native content ad layout to typed fields, so callers can fill
 * them without repeated lookups. inflate builds the view tree from the layout resource and hands
 * it to bind. bind finds each required child by ID, stops at the first one that is absent and
 * throws with that ID's resource name. On success every field refers to a child of one root, and
 * that root must itself be a NativeAdView because bind casts it. The binding keeps no other state
 * and does no work after construction.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeYandexContentAdBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; bind obtains it by casting the given view to
   * NativeAdView.
   */
  @NonNull3
  private final NativeAdView rootView;

  @NonNull3
  public final RegTextView age;

  @NonNull3
  public final FrameLayout ageContainer;

  @NonNull3
  public final RegTextView body;

  @NonNull3
  public final MediumTextView domain;

  @NonNull3
  public final ReaderImageView favicon;

  @NonNull3
  public final MediaView image;

  @NonNull3
  public final LinearLayout marginGroup;

  @NonNull3
  public final RegTextView sponsored;

  @NonNull3
  public final LinearLayout sponsoredAndAgeLayout;

  @NonNull3
  public final FrameLayout sponsoredLayout;

  @NonNull3
  public final MediumTextView title;

  @NonNull3
  public final RegTextView warning;

  /**
   * Same object as rootView, because bind passes the one cast root for both constructor arguments.
   */
  @NonNull3
  public final NativeAdView nativeAdView;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private NativeYandexContentAdBinding(@NonNull3 NativeAdView rootView,
      @NonNull3 RegTextView age, @NonNull3 FrameLayout ageContainer, @NonNull3 RegTextView body,
      @NonNull3 MediumTextView domain, @NonNull3 ReaderImageView favicon,
      @NonNull3 MediaView image, @NonNull3 LinearLayout marginGroup,
      @NonNull3 RegTextView sponsored, @NonNull3 LinearLayout sponsoredAndAgeLayout,
      @NonNull3 FrameLayout sponsoredLayout, @NonNull3 MediumTextView title,
      @NonNull3 RegTextView warning, @NonNull3 NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.age = age;
    this.ageContainer = ageContainer;
    this.body = body;
    this.domain = domain;
    this.favicon = favicon;
    this.image = image;
    this.marginGroup = marginGroup;
    this.sponsored = sponsored;
    this.sponsoredAndAgeLayout = sponsoredAndAgeLayout;
    this.sponsoredLayout = sponsoredLayout;
    this.title = title;
    this.warning = warning;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull3
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull3
  public static NativeYandexContentAdBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static NativeYandexContentAdBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // false here and done by addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.native_yandex_content_ad_article_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static NativeYandexContentAdBinding bind(@NonNull3 View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // falls through to the throw. The order of lookups decides which ID is reported when several
    // views are absent.
    missingId: {
      id = R.id.content_age;
      RegTextView age = (RegTextView) ViewBindings.findChildViewById(rootView, R.id.content_age);
      if (age == null) {
        break missingId;
      }

      id = R.id.content_age_container;
      FrameLayout ageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.content_age_container);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.content_body;
      RegTextView body = (RegTextView) ViewBindings.findChildViewById(rootView, R.id.content_body);
      if (body == null) {
        break missingId;
      }

      id = R.id.content_domain;
      MediumTextView domain = (MediumTextView) ViewBindings.findChildViewById(rootView, R.id.content_domain);
      if (domain == null) {
        break missingId;
      }

      id = R.id.content_favicon;
      ReaderImageView favicon = (ReaderImageView) ViewBindings.findChildViewById(rootView, R.id.content_favicon);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.content_image;
      MediaView image = (MediaView) ViewBindings.findChildViewById(rootView, R.id.content_image);
      if (image == null) {
        break missingId;
      }

      id = R.id.content_margin_group;
      LinearLayout marginGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_margin_group);
      if (marginGroup == null) {
        break missingId;
      }

      id = R.id.content_sponsored;
      RegTextView sponsored = (RegTextView) ViewBindings.findChildViewById(rootView, R.id.content_sponsored);
      if (sponsored == null) {
        break missingId;
      }

      id = R.id.content_sponsored_and_age_layout;
      LinearLayout sponsoredAndAgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView,
          R.id.content_sponsored_and_age_layout);
      if (sponsoredAndAgeLayout == null) {
        break missingId;
      }

      id = R.id.content_sponsored_layout;
      FrameLayout sponsoredLayout = (FrameLayout) ViewBindings.findChildViewById(rootView,
          R.id.content_sponsored_layout);
      if (sponsoredLayout == null) {
        break missingId;
      }

      id = R.id.content_title;
      MediumTextView title = (MediumTextView) ViewBindings.findChildViewById(rootView, R.id.content_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.content_warning;
      RegTextView warning = (RegTextView) ViewBindings.findChildViewById(rootView, R.id.content_warning);
      if (warning == null) {
        break missingId;
      }

      // A root of any other type raises ClassCastException here rather than the missing-view
      // error.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeYandexContentAdBinding((NativeAdView) rootView, age, ageContainer, body,
          domain, favicon, image, marginGroup, sponsored, sponsoredAndAgeLayout, sponsoredLayout,
          title, warning, nativeAdView);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, a
    // missing title view is reported by the resource name of R.id.content_title rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
