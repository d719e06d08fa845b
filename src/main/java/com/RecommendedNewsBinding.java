/*
 * Binds the item_recommended_news layout, whose root is a FrameLayout containing a shadow image,
 * an author row with image and text, an enclosure container with a ScaledImageView, a media icon
 * and a title text. inflate builds the tree and hands it to bind. bind looks up each child by id
 * in a fixed order, casts it to its declared type and passes all eight to the private constructor.
 * If any lookup fails, bind throws, naming the first missing id, instead of returning a partial
 * binding.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendedNewsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView shadowView;
    @NonNull
    public final LinearLayout authorGroupView;
    @NonNull
    public final ImageView authorImageView;
    @NonNull
    public final TextView authorValueTextView;
    /**
     * Looked up by the id item_recommended_news_enclosure_container_text. bind casts that view to
     * LinearLayout, so it must be one or a subclass.
     */
    @NonNull
    public final LinearLayout enclosureContainerView;
    /**
     * Must be a ScaledImageView at runtime, since bind casts the found view to that type.
     */
    @NonNull
    public final ScaledImageView enclosureScaledImageView;
    @NonNull
    public final ImageView mediaArticleIconView;
    @NonNull
    public final TextView titleValueTextView;

    private RecommendedNewsBinding(@NonNull FrameLayout rootView, @NonNull ImageView shadowView,
            @NonNull LinearLayout authorGroupView, @NonNull ImageView authorImageView,
            @NonNull TextView authorValueTextView, @NonNull LinearLayout enclosureContainerView,
            @NonNull ScaledImageView enclosureScaledImageView,
            @NonNull ImageView mediaArticleIconView, @NonNull TextView titleValueTextView) {
        this.rootView = rootView;
        this.shadowView = shadowView;
        this.authorGroupView = authorGroupView;
        this.authorImageView = authorImageView;
        this.authorValueTextView = authorValueTextView;
        this.enclosureContainerView = enclosureContainerView;
        this.enclosureScaledImageView = enclosureScaledImageView;
        this.mediaArticleIconView = mediaArticleIconView;
        this.titleValueTextView = titleValueTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendedNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent for layout params but not attached. addView below
        // attaches it only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recommended_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedNewsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break leaves id naming the view that was not
        // found. Views found by earlier lookups are simply discarded.
        missingId: {
            id = R.id.item_media_enclosure_shadow;
            ImageView shadowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_author_group_view;
            LinearLayout authorGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (authorGroupView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_author_image_view;
            ImageView authorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (authorImageView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_author_value_text_view;
            TextView authorValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (authorValueTextView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_enclosure_container_text;
            LinearLayout enclosureContainerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (enclosureContainerView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_enclosure_scaled_image_view;
            ScaledImageView enclosureScaledImageView = (ScaledImageView) ViewBindings.findChildViewById(rootView, id);
            if (enclosureScaledImageView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_media_article_icon;
            ImageView mediaArticleIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mediaArticleIconView == null) {
                break missingId;
            }
            id = R.id.item_recommended_news_title_value_text_view;
            TextView titleValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleValueTextView == null) {
                break missingId;
            }

            // All eight views were found. The root cast still requires the layout's top-level view
            // to be a FrameLayout.
            return new RecommendedNewsBinding((FrameLayout) rootView, shadowView, authorGroupView,
                    authorImageView, authorValueTextView, enclosureContainerView,
                    enclosureScaledImageView, mediaArticleIconView, titleValueTextView);
        }
        // getResourceName turns the failing id into its full resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
