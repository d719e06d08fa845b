/*
 * Puts a fixed placeholder image into a quote avatar when loading fails or is cancelled; the start
 * and success callbacks change nothing.
 */
package ru.belrolia.reader5.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class QuotesAvatarImageLoadingListener implements ImageLoadingListener {
    /**
     * Drawable resource used as the placeholder for both failure and cancellation.
     */
    private final int resId;

    public QuotesAvatarImageLoadingListener(int aResId) {
        this.resId = aResId;
    }

    public void onLoadingStarted(String uri, View view) {
    }

    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        setupPlaceholder(view, resId);
    }

    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
    }

    public void onLoadingCancelled(String uri, View view) {
        setupPlaceholder(view, resId);
    }

    /**
     * The background is cleared first, so only the placeholder resource is drawn. Views that are
     * not ImageViews, including null, are left untouched.
     */
    public final void setupPlaceholder(View view, int aResId) {
        if (view instanceof ImageView) {
            ImageView image = ((ImageView) view);
            image.setBackground(null);
            image.setImageResource(aResId);
        }
    }

    public final int getResId() {
        return this.resId;
    }
}
