package com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-loader listener of the embedded-post rows (tweet, instagram, vk, playbuzz, external
 * poster). Once the picture arrives it gives a scaling image view the picture's proportions, so the
 * row takes the right height. The row passes the poster's width and height when the server gave
 * them, or 1 and 1 when it did not; then the loaded bitmap's own size is used.
 */
public class ImageDisplayListener extends SimpleImageLoadingListener {
    private final String url;
    private final int size;
    private final int width;
    private final int height;
    private final int type;

    public ImageDisplayListener(String url, int size, int width, int height, int type) {
        this.url = url;
        this.size = size;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        int w = width > 1 ? width : (bitmap != null ? bitmap.getWidth() : 0);
        int h = height > 1 ? height : (bitmap != null ? bitmap.getHeight() : 0);
        if (w <= 0 || h <= 0) {
            return;
        }
        if (view instanceof ru.belrolia.reader5.ui.view.ScaledImageView) {
            ((ru.belrolia.reader5.ui.view.ScaledImageView) view).setRatio((double) w / h);
            view.requestLayout();
        } else if (view instanceof ru.belrolia.reader4.ui.view.ScaledImageView) {
            ((ru.belrolia.reader4.ui.view.ScaledImageView) view).setRatio((double) w / h);
            view.requestLayout();
        }
    }
}
