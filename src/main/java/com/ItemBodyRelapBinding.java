/*
 * Binds the item_body_relap layout to typed view fields. inflate builds the tree and passes it to
 * bind, which looks up six required children by ID in a fixed order, shadow image first. If one is
 * not found, bind throws a NullPointerException naming the first missing ID. The root must be a
 * RelativeLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyRelapBinding implements ViewBinding {
    @NonNull
    public final TextView adsTextView;
    @NonNull
    public final LinearLayout backgroundLayout;
    @NonNull
    public final View bottomPaddingView;
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final ScaledImageView imageView;
    @NonNull
    public final ImageView shadowImageView;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Takes the views in lookup order, which differs from field declaration order; keep both lists
     * matched when changing either.
     */
    private ItemBodyRelapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView shadowImageView, @NonNull TextView adsTextView, @NonNull LinearLayout backgroundLayout, @NonNull View bottomPaddingView, @NonNull TextView descriptionTextView, @NonNull ScaledImageView imageView) {
        this.rootView = rootView;
        this.shadowImageView = shadowImageView;
        this.adsTextView = adsTextView;
        this.backgroundLayout = backgroundLayout;
        this.bottomPaddingView = bottomPaddingView;
        this.descriptionTextView = descriptionTextView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemBodyRelapBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBodyRelapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps the parent's layout params but leaves attaching to
        // the check below; attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.item_body_relap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBodyRelapBinding bind(@NonNull View rootView) {
        String missingId;
        // i is updated before every lookup so the error message names the view that came back
        // null.
        int i = R.id.imageViewShadow;
        ImageView shadowImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewShadow);
        if (shadowImageView != null) {
            i = R.id.item_body_relap_ads_text_view;
            TextView adsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_body_relap_ads_text_view);
            if (adsTextView != null) {
                i = R.id.item_body_relap_background_layout;
                LinearLayout backgroundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_body_relap_background_layout);
                if (backgroundLayout != null) {
                    i = R.id.item_body_relap_bottom_padding_view;
                    // Kept as a plain View, so no cast can fail for this ID.
                    View bottomPaddingView = ViewBindings.findChildViewById(rootView, R.id.item_body_relap_bottom_padding_view);
                    if (bottomPaddingView != null) {
                        i = R.id.item_body_relap_description_text_view;
                        TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_body_relap_description_text_view);
                        if (descriptionTextView != null) {
                            i = R.id.item_body_relap_image_view;
                            ScaledImageView imageView = (ScaledImageView) ViewBindings.findChildViewById(rootView, R.id.item_body_relap_image_view);
                            if (imageView != null) {
                                // The root is cast rather than looked up; a root of another type
                                // throws ClassCastException, not the missing-view error.
                                return new ItemBodyRelapBinding((RelativeLayout) rootView, shadowImageView, adsTextView, backgroundLayout, bottomPaddingView, descriptionTextView, imageView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; the saved ID becomes its full resource
        // name for the message.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
