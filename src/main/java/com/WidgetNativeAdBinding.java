/*
 * View binding for a native ad layout whose root is the ad SDK's NativeAdView. bind looks up
 * twenty required children in a fixed order, each lookup nested inside the previous null check. It
 * builds the binding only when every child is found, and any missing one throws
 * NullPointerException with its resource name. The root is exposed twice: as rootView for getRoot
 * and as the public nativeAdView field. inflate inflates detached, optionally adds the root to a
 * parent, and binds from the inflated root.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.RatingView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetNativeAdBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;
    @NonNull
    public final TextView imageAdAge;
    @NonNull
    public final TextView imageAdBody;
    /**
     * The call-to-action button; it lives in a view other than imageAdCallToActionContainer, which
     * is looked up separately.
     */
    @NonNull
    public final Button imageAdCallToAction;
    @NonNull
    public final LinearLayout imageAdCallToActionContainer;
    @NonNull
    public final LinearLayout imageAdCenterContainer;
    @NonNull
    public final LinearLayout imageAdContentContainer;
    @NonNull
    public final TextView imageAdDomain;
    @NonNull
    public final ImageView imageAdFavicon;
    /**
     * A separate Button from imageAdCallToAction, with its own required ID.
     */
    @NonNull
    public final Button imageAdFeedback;
    @NonNull
    public final ImageView imageAdIcon;
    @NonNull
    public final FrameLayout imageAdImageContainer;
    /**
     * A MediaView type from the ad SDK, looked up and cast like the platform views.
     */
    @NonNull
    public final MediaView imageAdMedia;
    /**
     * This field is never found by ID: bind casts the root itself, so it always holds the same
     * reference as rootView.
     */
    @NonNull
    public final NativeAdView nativeAdView;
    @NonNull
    public final TextView imageAdPrice;
    /**
     * A RatingView from the app's own view package. The cast in bind fails if the layout places
     * another view type under this ID.
     */
    @NonNull
    public final RatingView imageAdRating;
    @NonNull
    public final LinearLayout imageAdReviewContainer;
    @NonNull
    public final TextView imageAdReviewCount;
    @NonNull
    public final TextView imageAdSponsored;
    @NonNull
    public final TextView imageAdTitle;
    @NonNull
    public final LinearLayout imageAdTopContainer;
    @NonNull
    public final TextView imageAdWarning;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, so every
     * field is set.
     */
    private WidgetNativeAdBinding(@NonNull NativeAdView rootView, @NonNull TextView imageAdAge, @NonNull TextView imageAdBody, @NonNull Button imageAdCallToAction, @NonNull LinearLayout imageAdCallToActionContainer, @NonNull LinearLayout imageAdCenterContainer, @NonNull LinearLayout imageAdContentContainer, @NonNull TextView imageAdDomain, @NonNull ImageView imageAdFavicon, @NonNull Button imageAdFeedback, @NonNull ImageView imageAdIcon, @NonNull FrameLayout imageAdImageContainer, @NonNull MediaView imageAdMedia, @NonNull NativeAdView nativeAdView, @NonNull TextView imageAdPrice, @NonNull RatingView imageAdRating, @NonNull LinearLayout imageAdReviewContainer, @NonNull TextView imageAdReviewCount, @NonNull TextView imageAdSponsored, @NonNull TextView imageAdTitle, @NonNull LinearLayout imageAdTopContainer, @NonNull TextView imageAdWarning) {
        this.rootView = rootView;
        this.imageAdAge = imageAdAge;
        this.imageAdBody = imageAdBody;
        this.imageAdCallToAction = imageAdCallToAction;
        this.imageAdCallToActionContainer = imageAdCallToActionContainer;
        this.imageAdCenterContainer = imageAdCenterContainer;
        this.imageAdContentContainer = imageAdContentContainer;
        this.imageAdDomain = imageAdDomain;
        this.imageAdFavicon = imageAdFavicon;
        this.imageAdFeedback = imageAdFeedback;
        this.imageAdIcon = imageAdIcon;
        this.imageAdImageContainer = imageAdImageContainer;
        this.imageAdMedia = imageAdMedia;
        this.nativeAdView = nativeAdView;
        this.imageAdPrice = imageAdPrice;
        this.imageAdRating = imageAdRating;
        this.imageAdReviewContainer = imageAdReviewContainer;
        this.imageAdReviewCount = imageAdReviewCount;
        this.imageAdSponsored = imageAdSponsored;
        this.imageAdTitle = imageAdTitle;
        this.imageAdTopContainer = imageAdTopContainer;
        this.imageAdWarning = imageAdWarning;
    }

    @NonNull
    public static WidgetNativeAdBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the most recent lookup. The single throw after the
        // nest relies on this to name the view that failed, so a new lookup must assign id before
        // it searches.
        int id = R.id.image_ad_age;
        TextView imageAdAge = (TextView) ViewBindings.findChildViewById(rootView, id);
        // Each success opens the next level of nesting. A null result skips the rest of the chain
        // and falls through to the final throw.
        if (imageAdAge != null) {
            id = R.id.image_ad_body;
            TextView imageAdBody = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageAdBody != null) {
                id = R.id.image_ad_call_to_action;
                Button imageAdCallToAction = (Button) ViewBindings.findChildViewById(rootView, id);
                if (imageAdCallToAction != null) {
                    id = R.id.image_ad_call_to_action_container;
                    LinearLayout imageAdCallToActionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (imageAdCallToActionContainer != null) {
                        id = R.id.image_ad_center_container;
                        LinearLayout imageAdCenterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (imageAdCenterContainer != null) {
                            id = R.id.image_ad_content_container;
                            LinearLayout imageAdContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (imageAdContentContainer != null) {
                                id = R.id.image_ad_domain;
                                TextView imageAdDomain = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (imageAdDomain != null) {
                                    id = R.id.image_ad_favicon;
                                    ImageView imageAdFavicon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageAdFavicon != null) {
                                        id = R.id.image_ad_feedback;
                                        Button imageAdFeedback = (Button) ViewBindings.findChildViewById(rootView, id);
                                        if (imageAdFeedback != null) {
                                            id = R.id.image_ad_icon;
                                            ImageView imageAdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageAdIcon != null) {
                                                id = R.id.image_ad_image_container;
                                                FrameLayout imageAdImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (imageAdImageContainer != null) {
                                                    id = R.id.image_ad_media;
                                                    MediaView imageAdMedia = (MediaView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imageAdMedia != null) {
                                                        // The root is not looked up but cast. A root that is
                                                        // not a NativeAdView throws ClassCastException here,
                                                        // after the first twelve children have already been
                                                        // found, and the message is not the missing-view
                                                        // one.
                                                        NativeAdView nativeAdView = (NativeAdView) rootView;
                                                        // The lookups from here on still search under
                                                        // rootView. Only the type of the stored root changed
                                                        // above.
                                                        id = R.id.image_ad_price;
                                                        TextView imageAdPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageAdPrice != null) {
                                                            id = R.id.image_ad_rating;
                                                            RatingView imageAdRating = (RatingView) ViewBindings.findChildViewById(rootView, id);
                                                            // A RatingView found under another view type would
                                                            // fail at the cast before this null check runs.
                                                            if (imageAdRating != null) {
                                                                id = R.id.image_ad_review_container;
                                                                LinearLayout imageAdReviewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (imageAdReviewContainer != null) {
                                                                    id = R.id.image_ad_review_count;
                                                                    TextView imageAdReviewCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (imageAdReviewCount != null) {
                                                                        id = R.id.image_ad_sponsored;
                                                                        TextView imageAdSponsored = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageAdSponsored != null) {
                                                                            id = R.id.image_ad_title;
                                                                            TextView imageAdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (imageAdTitle != null) {
                                                                                id = R.id.image_ad_top_container;
                                                                                LinearLayout imageAdTopContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                // Only the top container and the warning view have
                                                                                // their own throw branches; every earlier failure
                                                                                // leaves its if and reaches the shared throw at the
                                                                                // end.
                                                                                if (imageAdTopContainer != null) {
                                                                                    id = R.id.image_ad_warning;
                                                                                    TextView imageAdWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (imageAdWarning == null) {
                                                                                        // For the warning view, id has just been set to
                                                                                        // image_ad_warning, so the message names it.
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                                    } else {
                                                                                        // nativeAdView is passed twice, filling both the
                                                                                        // private rootView and the public nativeAdView field
                                                                                        // with the same root.
                                                                                        return new WidgetNativeAdBinding(nativeAdView, imageAdAge, imageAdBody, imageAdCallToAction, imageAdCallToActionContainer, imageAdCenterContainer, imageAdContentContainer, imageAdDomain, imageAdFavicon, imageAdFeedback, imageAdIcon, imageAdImageContainer, imageAdMedia, nativeAdView, imageAdPrice, imageAdRating, imageAdReviewContainer, imageAdReviewCount, imageAdSponsored, imageAdTitle, imageAdTopContainer, imageAdWarning);
                                                                                    }
                                                                                } else {
                                                                                    // This branch uses the same message format as the
                                                                                    // others, so callers cannot tell from the exception
                                                                                    // which branch threw it.
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the first eighteen lookups, from age through title, returns null. id
        // still holds that lookup's ID. Example: if the domain view is missing, id is
        // image_ad_domain, and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static WidgetNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the XML root's layout params are not
        // generated for any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while still returning the inflated NativeAdView, which bind must receive for its root
        // cast.
        View root = inflater.inflate(R.layout.widget_native_ad, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The root is added before bind
            // runs, so a failed bind leaves it attached.
            parent.addView(root);
        }
        // Binding from root, not parent, means the ID lookups and the NativeAdView cast both apply
        // to the inflated layout.
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        // Returns the exact root instance given to bind, so it matches the nativeAdView field.
        return this.rootView;
    }
}
