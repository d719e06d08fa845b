/*
 * Image loading listener for news feed items. It shows the shadow view only once an image has
 * loaded. On start, failure and cancel, it hides the shadow and puts the placeholder drawable into
 * the image view. The loaded bitmap is not touched here.
 */
package ru.belrolia.reader5.listener.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import kotlin.jvm.internal.Intrinsics;

public final class NewsFeedImageLoaderListener implements ImageLoadingListener {

    private final ImageView image;
    private final Drawable imagePlaceholderDrawable;
    private final ImageView imageViewShadow;

    public NewsFeedImageLoaderListener(ImageView image, Drawable imagePlaceholderDrawable, ImageView imageViewShadow) {
        // The image must be non-null because setPlaceholder calls it directly. The placeholder and
        // shadow may each be null.
        Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
        this.imagePlaceholderDrawable = imagePlaceholderDrawable;
        this.imageViewShadow = imageViewShadow;
    }

    /**
     * With a null placeholder, the image view keeps whatever it was showing.
     */
    private void setPlaceholder() {
        if (imagePlaceholderDrawable != null) {
            image.setImageDrawable(imagePlaceholderDrawable);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (imageViewShadow != null) imageViewShadow.setVisibility(View.GONE);
        setPlaceholder();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (imageViewShadow != null) imageViewShadow.setVisibility(View.GONE);
        setPlaceholder();
    }

    /**
     * The bitmap is not set here. Only the shadow's visibility changes.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (imageViewShadow != null) imageViewShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (imageViewShadow != null) imageViewShadow.setVisibility(View.GONE);
        setPlaceholder();
    }
}
