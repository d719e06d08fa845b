/*
 * Finds the nine child views of the tablet photo news item layout by resource id and keeps them,
 * with the root FrameLayout, in final fields. Both inflate overloads end in bind, and callers may
 * also pass an already inflated root to bind directly. bind checks the views in a fixed order and
 * stops at the first one it cannot find, failing with that id's resource name. A binding is
 * therefore only ever built with every view present.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the views of the {@code R.layout.item_tablet_photo_flat_news_adapter} layout.
 */
public final class NewsTabletPhotoBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given root to FrameLayout, so the layout's top
     * view must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView articleImage;

    @NonNull
    public final View delimiter;

    @NonNull
    public final ScaledImageView image1;

    @NonNull
    public final ScaledImageView image2;

    @NonNull
    public final ScaledImageView image3;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ImageView mediaArticleIcon;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView shadowImage;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private NewsTabletPhotoBinding(@NonNull FrameLayout rootView,
                                   @NonNull ImageView articleImage,
                                   @NonNull View delimiter,
                                   @NonNull ScaledImageView image1,
                                   @NonNull ScaledImageView image2,
                                   @NonNull ScaledImageView image3,
                                   @NonNull LinearLayout infoLayout,
                                   @NonNull ImageView mediaArticleIcon,
                                   @NonNull TextView titleTextView,
                                   @NonNull ImageView shadowImage) {
        this.rootView = rootView;
        this.articleImage = articleImage;
        this.delimiter = delimiter;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.infoLayout = infoLayout;
        this.mediaArticleIcon = mediaArticleIcon;
        this.titleTextView = titleTextView;
        this.shadowImage = shadowImage;
    }

    /**
     * Returns the root held by the binding, not any of its children.
     */
    @Override
    @NonNull
    public FrameLayout ʾˆˆˆʾ() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is never attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static NewsTabletPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws.
     */
    @NonNull
    public static NewsTabletPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root afterwards, so layout params come
        // from parent while attaching stays under the caller's flag.
        View root = inflater.inflate(R.layout.item_tablet_photo_flat_news_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsTabletPhotoBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id of
        // the view that was not found.
        int id;
        // Each lookup sets id before searching and breaks out on null; reaching the return means
        // all nine lookups succeeded.
        missingId: {
            id = R.id.item_news_opened_article_image_view;
            ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
            if (articleImage == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_delimiter;
            View delimiter = ViewBindings.findChildViewById(rootView, id);
            if (delimiter == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_image1;
            ScaledImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_image2;
            ScaledImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_image3;
            ScaledImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_media_article_icon;
            ImageView mediaArticleIcon = ViewBindings.findChildViewById(rootView, id);
            if (mediaArticleIcon == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_flat_news_title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.item_tablet_photo_shadow;
            ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
            if (shadowImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new NewsTabletPhotoBinding((FrameLayout) rootView, articleImage, delimiter, image1, image2,
                    image3, infoLayout, mediaArticleIcon, titleTextView, shadowImage);
        }
        // Turns the numeric id into its resource name for the message, so a missing delimiter
        // reports the full name of the delimiter id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
