/*
 * Image target that shows a loaded Drawable in its ImageView.
 */
package com;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    /**
     * A null resource goes straight to setImageDrawable, which clears the view's image.
     */
    @Override
    public void setResource(@Nullable Drawable resource) {
        this.view.setImageDrawable(resource);
    }
}
