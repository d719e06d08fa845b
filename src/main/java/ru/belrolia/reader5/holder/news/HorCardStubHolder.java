/*
 * Placeholder item that shows a stub image while real content is absent. Binding starts the
 * image's frame animation when its drawable is an AnimationDrawable and does nothing for any other
 * drawable. The small-size flag is only stored and exposed through isSmall.
 */
package ru.belrolia.reader5.holder.news;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.BaseViewHolder;
import com.ResourceIds2;

public final class HorCardStubHolder extends BaseViewHolder {
    private final ImageView imageView;
    private final boolean isSmall;
    public static final int $stable = 8;

    public HorCardStubHolder(View itemView, boolean isSmall) {
        super(itemView);
        this.isSmall = isSmall;
        View view = itemView.findViewById(ResourceIds2.stub_image_view);
        this.imageView = (ImageView) view;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final boolean isSmall() {
        return this.isSmall;
    }

    public final void onBind() {
        Drawable background = this.imageView.getDrawable();
        AnimationDrawable animationDrawable = null;
        if (background instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) background;
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
