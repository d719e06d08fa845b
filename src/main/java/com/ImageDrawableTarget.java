/*
 * Shows a resource in an ImageView by turning it into a Drawable through the subclass's
 * getDrawable. When the view's layout params give a positive width and height, setResource wraps
 * that drawable in a FixedSizeDrawable of those dimensions before setting it.
 */
package com;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;

/**
 * A base target for displaying a resource in an {@link ImageView}, sized to the view's
 * layout params when they are set.
 *
 * @param <T> The type of the resource that will be displayed.
 */
public abstract class ImageDrawableTarget<T> extends ImageViewTarget<T> {
    public ImageDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(@Nullable T resource) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        Drawable drawable = getDrawable(resource);
        // The wrap is skipped when lp is null or either dimension is zero or negative, which
        // includes MATCH_PARENT (-1) and WRAP_CONTENT (-2). In that case the drawable is set
        // unchanged.
        if (lp != null && lp.width > 0 && lp.height > 0) {
            drawable = new com.bumptech.glide.request.target.FixedSizeDrawable(drawable, lp.width, lp.height);
        }
        view.setImageDrawable(drawable);
    }

    @Deprecated
    public ImageDrawableTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    public abstract Drawable getDrawable(T resource);
}
