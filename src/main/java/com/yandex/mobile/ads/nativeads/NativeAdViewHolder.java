/*
 * Collects the views of one native ad layout into a holder that binding code reads back by role. A
 * caller creates a Builder with the required root view, sets any subset of the optional views
 * through chained setters, then calls build, which hands the builder to the private constructor.
 * The holder wraps each view in a WeakReference, so it does not keep a layout alive by itself, and
 * every getter just dereferences one of those references. The sponsored slot has no setter and is
 * always empty.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * All fields are final and assigned only by the private constructor, so a holder never changes
 * after build, and Builder.build is the only way to obtain one.
 */
public class NativeAdViewHolder {
    
    /**
     * The only reference filled from a required Builder argument; every other slot may be empty
     * from the start.
     */
    @NonNull private final WeakReference<View> rootView;
    /**
     * The per-role slots mirror the Builder fields one to one, except sponsoredView, which the
     * Builder lacks.
     */
    @NonNull private final WeakReference<TextView> titleView;
    @NonNull private final WeakReference<TextView> ageView;
    @NonNull private final WeakReference<TextView> callToActionView;
    @NonNull private final WeakReference<TextView> sponsoredView;
    @NonNull private final WeakReference<TextView> bodyView;
    @NonNull private final WeakReference<ImageView> faviconView;
    @NonNull private final WeakReference<TextView> domainView;
    @NonNull private final WeakReference<ImageView> iconView;
    @NonNull private final WeakReference<ImageView> imageView;
    @NonNull private final WeakReference<MediaView> mediaView;
    @NonNull private final WeakReference<TextView> priceView;
    /**
     * Typed as a plain View rather than a TextView or ImageView, so any widget can act as the
     * feedback control.
     */
    @NonNull private final WeakReference<View> feedbackView;
    @NonNull private final WeakReference<TextView> reviewCountView;
    @NonNull private final WeakReference<TextView> ratingView;
    @NonNull private final WeakReference<TextView> storeView;
    @NonNull private final WeakReference<TextView> warningView;
    
    /**
     * Reads each Builder field once and wraps it in a fresh WeakReference, so later Builder
     * changes do not reach this holder; a null field yields a reference whose get returns null,
     * which is how an unset view reads back as absent.
     */
    private NativeAdViewHolder(@NonNull final Builder builder) {
        rootView = new WeakReference<>(builder.rootView);
        titleView = new WeakReference<>(builder.titleView);
        ageView = new WeakReference<>(builder.ageView);
        callToActionView = new WeakReference<>(builder.callToActionView);
        // The builder offers no way to set a sponsored view.
        sponsoredView = new WeakReference<>(null);
        bodyView = new WeakReference<>(builder.bodyView);
        faviconView = new WeakReference<>(builder.faviconView);
        domainView = new WeakReference<>(builder.domainView);
        iconView = new WeakReference<>(builder.iconView);
        imageView = new WeakReference<>(builder.imageView);
        mediaView = new WeakReference<>(builder.mediaView);
        priceView = new WeakReference<>(builder.priceView);
        feedbackView = new WeakReference<>(builder.feedbackView);
        reviewCountView = new WeakReference<>(builder.reviewCountView);
        ratingView = new WeakReference<>(builder.ratingView);
        storeView = new WeakReference<>(builder.storeView);
        warningView = new WeakReference<>(builder.warningView);
    }
    
    /**
     * Returns view showing the title.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getTitleView() {
        // Returns null both when no title view was set and when the view has been
        // garbage-collected since build; callers cannot tell these two cases apart.
        return titleView.get();
    }
    
    /**
     * Returns view showing age information.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getAgeView() {
        // As with every optional getter, a non-null result is the same view object that was passed
        // to the setter, not a copy.
        return ageView.get();
    }
    
    /**
     * Returns view showing call to action.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getCallToActionView() {
        return callToActionView.get();
    }
    
    /**
     * Returns view showing sponsored information.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getSponsoredView() {
        // Always returns null, because the reference is created empty and the field is final.
        return sponsoredView.get();
    }
    
    /**
     * Returns view showing promoted message.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getBodyView() {
        return bodyView.get();
    }
    
    /**
     * Returns view showing favicon.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public ImageView getFaviconView() {
        return faviconView.get();
    }
    
    /**
     * Returns view showing domain.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getDomainView() {
        return domainView.get();
    }
    
    /**
     * Returns image view for ad's icon.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public ImageView getIconView() {
        // Icon and image are separate slots; filling one leaves the other null.
        return iconView.get();
    }
    
    /**
     * Returns view with the ad's image.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public ImageView getImageView() {
        return imageView.get();
    }
    
    /**
     * Returns container for ad's media view.
     *
     * @return view, or null if not set.
     */
    @Nullable
    public MediaView getMediaView() {
        // Returns this package's MediaView type, unlike the ImageView used by the icon, image and
        // favicon slots.
        return mediaView.get();
    }
    
    /**
     * Returns root view of the bound ad.
     *
     * @return view.
     */
    @NonNull
    public View getRootView() {
        // Dereferences a weak reference like the other getters, so it yields the root only while
        // the caller's view hierarchy still holds it.
        return rootView.get();
    }
    
    /**
     * Returns view showing price.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getPriceView() {
        return priceView.get();
    }
    
    /**
     * Returns view with feedback icon.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public View getFeedbackView() {
        // Returns whatever View was given to setFeedbackView, with no cast to a narrower type.
        return feedbackView.get();
    }
    
    /**
     * Returns view showing review count.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getReviewCountView() {
        // Review count and rating are independent slots; nothing here links or formats their
        // contents.
        return reviewCountView.get();
    }
    
    /**
     * Returns view showing rating.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getRatingView() {
        return ratingView.get();
    }
    
    /**
     * Returns view showing store info.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getStoreView() {
        return storeView.get();
    }
    
    /**
     * Returns view showing warning message.
     *
     * @return view, or null, if not set.
     */
    @Nullable
    public TextView getWarningView() {
        return warningView.get();
    }
    
    /**
     * Keeps strong references to the views until it is discarded; it may be reused, and each build
     * call makes a separate holder from the fields set so far.
     */
    public static final class Builder {
        
        /**
         * Optional fields start as null, so any view that is not set stays absent in the built
         * holder.
         */
        @Nullable private TextView titleView;
        @Nullable private TextView ageView;
        @Nullable private TextView callToActionView;
        @Nullable private TextView bodyView;
        @Nullable private ImageView faviconView;
        @Nullable private TextView domainView;
        @Nullable private ImageView iconView;
        @Nullable private ImageView imageView;
        @Nullable private MediaView mediaView;
        @Nullable private TextView priceView;
        @Nullable private View feedbackView;
        @Nullable private TextView reviewCountView;
        @Nullable private TextView ratingView;
        @Nullable private TextView storeView;
        @Nullable private TextView warningView;
        /**
         * Final and set only by the constructor, so every built holder starts with a root view
         * reference.
         */
        @NonNull private final View rootView;
        
        public Builder(@NonNull final View rootView) {
            this.rootView = rootView;
        }
        
        @NonNull
        public NativeAdViewHolder build() {
            // Passes the builder itself; the constructor reads all fields at this moment, so
            // setters called afterwards affect only later builds.
            return new NativeAdViewHolder(this);
        }
        
        /**
         * Sets view for ad's age information.
         *
         * @param ageView age view.
         */
        @NonNull
        public Builder setAgeView(@Nullable final TextView ageView) {
            // Each setter stores the view and returns this for chaining, as in new
            // Builder(root).setTitleView(title).setBodyView(body).build(); a second call
            // overwrites the first, and null clears a view set earlier.
            this.ageView = ageView;
            return this;
        }
        
        /**
         * Sets view for ad's call-to-action.
         *
         * @param callToActionView call-to-action view.
         */
        @NonNull
        public Builder setCallToActionView(@Nullable final TextView callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }
        
        /**
         * Sets view for ad's advertisement message.
         *
         * @param bodyView body view.
         */
        @NonNull
        public Builder setBodyView(@Nullable final TextView bodyView) {
            this.bodyView = bodyView;
            return this;
        }
        
        /**
         * Sets view for target site domain.
         *
         * @param domainView domain view.
         */
        @NonNull
        public Builder setDomainView(@Nullable final TextView domainView) {
            this.domainView = domainView;
            return this;
        }
        
        /**
         * Sets view for ad's price.
         *
         * @param priceView price view.
         */
        @NonNull
        public Builder setPriceView(@Nullable final TextView priceView) {
            this.priceView = priceView;
            return this;
        }
        
        /**
         * Sets view for review count.
         *
         * @param reviewCountView review count view.
         */
        @NonNull
        public Builder setReviewCountView(@Nullable final TextView reviewCountView) {
            this.reviewCountView = reviewCountView;
            return this;
        }
        
        /**
         * Sets view for ad's rating view.
         *
         * @param ratingView rating view.
         */
        @NonNull
        public Builder setRatingView(@Nullable final TextView ratingView) {
            this.ratingView = ratingView;
            return this;
        }
        
        /**
         * Sets view for store.
         *
         * @param storeView store view.
         */
        @NonNull
        public Builder setStoreView(@Nullable final TextView storeView) {
            this.storeView = storeView;
            return this;
        }
        
        /**
         * Sets view for ad's warning message.
         *
         * @param warningView warning view.
         */
        @NonNull
        public Builder setWarningView(@Nullable final TextView warningView) {
            this.warningView = warningView;
            return this;
        }
        
        /**
         * Sets view for ad's title.
         *
         * @param titleView title view.
         */
        @NonNull
        public Builder setTitleView(@Nullable final TextView titleView) {
            // Setter order never matters, because build reads every field at once.
            this.titleView = titleView;
            return this;
        }
        
        /**
         * Sets image view for ad's icon.
         *
         * @param iconView image view to hold ad icon.
         */
        @NonNull
        public Builder setIconView(@Nullable final ImageView iconView) {
            // Icon, image and favicon all take an ImageView, so one widget type serves three
            // roles; passing the same widget to two setters places it in both slots.
            this.iconView = iconView;
            return this;
        }
        
        /**
         * Sets image view for ad's image.
         *
         * @param imageView image view to hold ad image.
         */
        @NonNull
        public Builder setImageView(@Nullable final ImageView imageView) {
            this.imageView = imageView;
            return this;
        }
        
        /**
         * Sets image view for ad's favicon.
         *
         * @param faviconView image view to hold favicon.
         */
        @NonNull
        public Builder setFaviconView(@Nullable final ImageView faviconView) {
            this.faviconView = faviconView;
            return this;
        }
        
        /**
         * Sets view for ad's media.
         *
         * @param mediaView media view.
         */
        @NonNull
        public Builder setMediaView(@Nullable final MediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }
        
        /**
         * Sets view as feedback icon control.
         *
         * @param feedbackView view to control feedback.
         */
        @NonNull
        public Builder setFeedbackView(@Nullable final View feedbackView) {
            // Accepts any View, matching the untyped feedback field.
            this.feedbackView = feedbackView;
            return this;
        }
    }
    
}
