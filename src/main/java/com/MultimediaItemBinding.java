/*
 * Holds typed references to the views of one multimedia list item, so callers reach them without
 * looking each one up again. inflate builds the item layout, adds it to a parent if asked, and
 * passes it to bind. bind looks up the nine required children by id and builds the binding only
 * when all of them are found. The view given to bind becomes the root that getRoot returns.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MultimediaItemBinding implements ViewBinding {

    @NonNull
    public final ImageView bigTypeView;

    @NonNull
    public final MediumTextView dateView;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final RelativeLayout imageLayout;

    /**
     * This is the view passed to bind, cast to RelativeLayout, and it is reachable only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView smallTypeView;

    @NonNull
    public final MediumTextView smallTypeTextView;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final MediumTextView titleView;

    @NonNull
    public final RelativeLayout typeLayout;

    /**
     * Private, so instances come only from bind. Several arguments share a type: three
     * MediumTextViews and three RelativeLayouts, counting the root. Swapping two of them would
     * still compile but would wire the wrong views, so the order must match the call in bind.
     */
    private MultimediaItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView bigTypeView, @NonNull MediumTextView dateView, @NonNull RoundedImageView imageView, @NonNull RelativeLayout imageLayout, @NonNull ImageView smallTypeView, @NonNull MediumTextView smallTypeTextView, @NonNull LinearLayout textLayout, @NonNull MediumTextView titleView, @NonNull RelativeLayout typeLayout) {
        this.rootLayout = rootLayout;
        this.bigTypeView = bigTypeView;
        this.dateView = dateView;
        this.imageView = imageView;
        this.imageLayout = imageLayout;
        this.smallTypeView = smallTypeView;
        this.smallTypeTextView = smallTypeTextView;
        this.textLayout = textLayout;
        this.titleView = titleView;
        this.typeLayout = typeLayout;
    }

    /**
     * The lookups are nested, so the first missing view ends the chain and id still names it. For
     * example, if the date view is absent, id was last set to multimedia_item_date_view, and that
     * name goes into the exception.
     */
    @NonNull
    public static MultimediaItemBinding bind(@NonNull View view) {
        // Holds the id of the view looked up last, reported if it is missing
        int id = R.id.multimedia_item_big_type;
        ImageView bigTypeView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (bigTypeView != null) {
            id = R.id.multimedia_item_date_view;
            MediumTextView dateView = (MediumTextView) ViewBindings.findChildViewById(view, id);
            if (dateView != null) {
                id = R.id.multimedia_item_image_view;
                RoundedImageView imageView = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.multimedia_item_layout;
                    RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (imageLayout != null) {
                        id = R.id.multimedia_item_small_type;
                        ImageView smallTypeView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (smallTypeView != null) {
                            id = R.id.multimedia_item_small_type_text_view;
                            MediumTextView smallTypeTextView = (MediumTextView) ViewBindings.findChildViewById(view, id);
                            if (smallTypeTextView != null) {
                                id = R.id.multimedia_item_text_layout;
                                LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (textLayout != null) {
                                    id = R.id.multimedia_item_title_view;
                                    MediumTextView titleView = (MediumTextView) ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        id = R.id.multimedia_item_type_layout;
                                        RelativeLayout typeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                        if (typeLayout != null) {
                                            // All nine children were found. The root itself must
                                            // be a RelativeLayout, or this cast throws
                                            // ClassCastException.
                                            return new MultimediaItemBinding((RelativeLayout) view, bigTypeView, dateView, imageView, imageLayout, smallTypeView, smallTypeTextView, textLayout, titleView, typeLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent and without attaching, so layout parameters from a parent are not
     * applied.
     */
    @NonNull
    public static MultimediaItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MultimediaItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, and attaching is done separately with addView. This way
        // inflate returns the item's own root rather than the parent, which is what bind needs.
        View viewInflate = layoutInflater.inflate(R.layout.item_list_of_articles_multimedia, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, or addView throws.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
