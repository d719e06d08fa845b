/*
 * Gives typed access to the views of the native_yandex_appinstall_big_ad layout. The inflate
 * methods build the layout and hand its root to bind. bind looks up each required child by id,
 * fails with the name of the first one missing, and stores them all in one immutable instance. The
 * root must be a NativeAdView and is kept both as rootView and as nativeAdView.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAppInstallBigAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final FrameLayout ageContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView price;

  @NonNull
  public final RatingView rating;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final FrameLayout sponsoredLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  @NonNull
  public final MediaView contentImage;

  /**
   * Public name for the same root object that the private rootView holds.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private NativeAppInstallBigAdBinding(@NonNull NativeAdView rootView, @NonNull TextView age,
      @NonNull FrameLayout ageContainer, @NonNull TextView body, @NonNull Button callToAction,
      @NonNull ImageView icon, @NonNull TextView price, @NonNull RatingView rating,
      @NonNull TextView sponsored, @NonNull FrameLayout sponsoredLayout, @NonNull TextView title,
      @NonNull TextView warning, @NonNull MediaView contentImage,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.age = age;
    this.ageContainer = ageContainer;
    this.body = body;
    this.callToAction = callToAction;
    this.icon = icon;
    this.price = price;
    this.rating = rating;
    this.sponsored = sponsored;
    this.sponsoredLayout = sponsoredLayout;
    this.title = title;
    this.warning = warning;
    this.contentImage = contentImage;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAppInstallBigAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAppInstallBigAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are generated for it; attaching
    // happens by hand below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.native_yandex_appinstall_big_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAppInstallBigAdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the shared error path; id always holds
    // the last id tried, which is the missing one.
    missingId: {
      id = R.id.appinstall_age;
      // Lookups run in a fixed order, so if age and body were both missing, only the age id would
      // be named in the message.
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.appinstall_age_container;
      FrameLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.appinstall_body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.appinstall_call_to_action;
      Button callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.appinstall_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.appinstall_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.appinstall_rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.appinstall_sponsored;
      TextView sponsored = ViewBindings.findChildViewById(rootView, id);
      if (sponsored == null) {
        break missingId;
      }

      id = R.id.appinstall_sponsored_layout;
      FrameLayout sponsoredLayout = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLayout == null) {
        break missingId;
      }

      id = R.id.appinstall_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.appinstall_warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.content_image_app;
      MediaView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      // The root itself is the ad view, so this cast throws ClassCastException when the layout's
      // root is of another type.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeAppInstallBigAdBinding((NativeAdView) rootView, age, ageContainer, body,
          callToAction, icon, price, rating, sponsored, sponsoredLayout, title, warning,
          contentImage, nativeAdView);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
