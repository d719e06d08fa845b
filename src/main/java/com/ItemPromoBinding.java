/*
 * Binds the promo item layout. inflate builds item_body_promo and passes it to bind, which finds
 * the close button, banner image and banner title and wraps them with the root RelativeLayout. Any
 * missing child stops the binding with an exception naming that child's id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPromoBinding implements ViewBinding {
    @NonNull3
    private final RelativeLayout rootView;
    @NonNull3
    public final ImageView closeButton;
    @NonNull3
    public final ImageView bannerImage;
    @NonNull3
    public final TextView bannerTitle;

    private ItemPromoBinding(@NonNull3 RelativeLayout relativeLayout, @NonNull3 ImageView closeButton, @NonNull3 ImageView bannerImage, @NonNull3 TextView bannerTitle) {
        this.rootView = relativeLayout;
        this.closeButton = closeButton;
        this.bannerImage = bannerImage;
        this.bannerTitle = bannerTitle;
    }

    @NonNull3
    public static ItemPromoBinding bind(@NonNull3 View view) {
        // Tracks the id of the child being looked up, for the error message
        int missingId = R.id.promo_banner_close_btn;
        // Children are checked in the order close button, image, title, and missingId advances
        // before each lookup, so the error names the first absent view. For example, with the
        // image absent, missingId is promo_banner_image when the throw runs.
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.promo_banner_close_btn);
        if (closeButton != null) {
            missingId = R.id.promo_banner_image;
            ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.promo_banner_image);
            if (bannerImage != null) {
                missingId = R.id.promo_banner_title;
                TextView bannerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.promo_banner_title);
                if (bannerTitle != null) {
                    // The root must be a RelativeLayout, otherwise the cast throws
                    // ClassCastException.
                    return new ItemPromoBinding((RelativeLayout) view, closeButton, bannerImage, bannerTitle);
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull3
    public static ItemPromoBinding inflate(@NonNull3 LayoutInflater layoutInflater) {
        // Convenience form that never attaches the view to a parent.
        return ItemPromoBinding.inflate(layoutInflater, null, false);
    }

    @NonNull3
    public static ItemPromoBinding inflate(@NonNull3 LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand when requested; a null viewGroup
        // with attachToParent true throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.item_body_promo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemPromoBinding.bind(view);
    }

    @Override
    @NonNull3
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
