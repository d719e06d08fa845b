/*
 * Binds the views of the tablet app-install native ad layout to typed fields, so callers can fill
 * in the ad without repeated lookups. A caller either inflates the layout resource, which then
 * hands the new view to bind, or calls bind on a view it already has. bind looks up twelve
 * required children in a fixed order and stops at the first one absent, so any instance that gets
 * built has every field set. The root is a NativeAdView and is exposed both by getRoot and by the
 * public root field, which hold the same object.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.RatingView;
import androidx.viewbinding.ViewBinding;

public final class AppInstallBigAdTabletBinding implements ViewBinding {
  @NonNull3
  private final NativeAdView rootView;

  @NonNull3
  public final TextView appinstallAge;

  @NonNull3
  public final FrameLayout appinstallAgeContainer;

  @NonNull3
  public final TextView appinstallBody;

  @NonNull3
  public final Button appinstallCallToAction;

  @NonNull3
  public final ImageView appinstallIcon;

  @NonNull3
  public final TextView appinstallPrice;

  @NonNull3
  public final RatingView appinstallRating;

  @NonNull3
  public final TextView appinstallSponsored;

  @NonNull3
  public final FrameLayout appinstallSponsoredLayout;

  @NonNull3
  public final TextView appinstallTitle;

  @NonNull3
  public final TextView appinstallWarning;

  @NonNull3
  public final MediaView contentImageApp;

  @NonNull3
  public final NativeAdView root;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private AppInstallBigAdTabletBinding(@NonNull3 NativeAdView rootView,
      @NonNull3 TextView appinstallAge, @NonNull3 FrameLayout appinstallAgeContainer,
      @NonNull3 TextView appinstallBody, @NonNull3 Button appinstallCallToAction,
      @NonNull3 ImageView appinstallIcon, @NonNull3 TextView appinstallPrice,
      @NonNull3 RatingView appinstallRating, @NonNull3 TextView appinstallSponsored,
      @NonNull3 FrameLayout appinstallSponsoredLayout, @NonNull3 TextView appinstallTitle,
      @NonNull3 TextView appinstallWarning, @NonNull3 MediaView contentImageApp,
      @NonNull3 NativeAdView root) {
    this.rootView = rootView;
    this.appinstallAge = appinstallAge;
    this.appinstallAgeContainer = appinstallAgeContainer;
    this.appinstallBody = appinstallBody;
    this.appinstallCallToAction = appinstallCallToAction;
    this.appinstallIcon = appinstallIcon;
    this.appinstallPrice = appinstallPrice;
    this.appinstallRating = appinstallRating;
    this.appinstallSponsored = appinstallSponsored;
    this.appinstallSponsoredLayout = appinstallSponsoredLayout;
    this.appinstallTitle = appinstallTitle;
    this.appinstallWarning = appinstallWarning;
    this.contentImageApp = contentImageApp;
    this.root = root;
  }

  @Override
  @NonNull3
  public NativeAdView getRoot() {
    // Returns the view passed to bind, typed as NativeAdView; the cast in bind ensures it is one.
    return rootView;
  }

  @NonNull3
  public static AppInstallBigAdTabletBinding inflate(@NonNull3 LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the XML root's layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static AppInstallBigAdTabletBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params here; attaching happens
    // next via addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.native_yandex_appinstall_big_ad_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the inflated view stays added to parent.
    return bind(root);
  }

  @NonNull3
  public static AppInstallBigAdTabletBinding bind(@NonNull3 View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Labelled block: any null lookup breaks out to the error path below, and reaching the return
    // inside means all twelve views were found.
    missingId: {
      id = R.id.appinstall_age;
      // A view found under this id but of another class fails the cast with ClassCastException
      // rather than the missing-view error.
      TextView appinstallAge = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallAge == null) {
        break missingId;
      }

      id = R.id.appinstall_age_container;
      FrameLayout appinstallAgeContainer = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (appinstallAgeContainer == null) {
        break missingId;
      }

      id = R.id.appinstall_body;
      TextView appinstallBody = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallBody == null) {
        break missingId;
      }

      id = R.id.appinstall_call_to_action;
      Button appinstallCallToAction = (Button) ViewLookup.findChildViewById(rootView, id);
      if (appinstallCallToAction == null) {
        break missingId;
      }

      id = R.id.appinstall_icon;
      ImageView appinstallIcon = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallIcon == null) {
        break missingId;
      }

      id = R.id.appinstall_price;
      TextView appinstallPrice = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallPrice == null) {
        break missingId;
      }

      id = R.id.appinstall_rating;
      RatingView appinstallRating = (RatingView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallRating == null) {
        break missingId;
      }

      id = R.id.appinstall_sponsored;
      TextView appinstallSponsored = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallSponsored == null) {
        break missingId;
      }

      id = R.id.appinstall_sponsored_layout;
      FrameLayout appinstallSponsoredLayout = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (appinstallSponsoredLayout == null) {
        break missingId;
      }

      id = R.id.appinstall_title;
      TextView appinstallTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallTitle == null) {
        break missingId;
      }

      id = R.id.appinstall_warning;
      TextView appinstallWarning = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (appinstallWarning == null) {
        break missingId;
      }

      id = R.id.content_image_app;
      MediaView contentImageApp = (MediaView) ViewLookup.findChildViewById(rootView, id);
      if (contentImageApp == null) {
        break missingId;
      }

      // Same object as the first constructor argument; a root that is not a NativeAdView throws
      // ClassCastException here.
      NativeAdView root = (NativeAdView) rootView;

      return new AppInstallBigAdTabletBinding((NativeAdView) rootView, appinstallAge,
          appinstallAgeContainer, appinstallBody, appinstallCallToAction, appinstallIcon,
          appinstallPrice, appinstallRating, appinstallSponsored, appinstallSponsoredLayout,
          appinstallTitle, appinstallWarning, contentImageApp, root);
    }
    // getResourceName turns the numeric id into its resource name for the message; if
    // appinstall_age and appinstall_body are both absent, only appinstall_age is reported, since
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
