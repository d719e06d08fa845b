/*
 * Keeps a shadow view in step with image loading. The shadow is shown only after loading completes
 * and hidden when loading starts, fails or is cancelled. When the loaded bitmap belongs to this
 * listener's url and its size is more than 10 px off the expected size, a width-to-height ratio is
 * computed from DeviceUtils.getScaledDimension and given to a ScaledImageView, which is then
 * redrawn.
 */
package ru.belrolia.reader5.listener.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.DeviceUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import ru.belrolia.reader5.ui.view.ScaledImageView;
import ru.belrolia.shared.obsolete.CornerType;

public class ExternalImageLoadingListener extends ImageLoaderListenerBase {

    private final String url;
    private final int imageHeight;
    private final int width;
    private final int height;

    private final ImageView shadowImage;

    public ExternalImageLoadingListener(CornerType cornerType,
                                        String url,
                                        int height,
                                        int width,
                                        int imageHeight,
                                        ImageView imageViewShadow) {
        // The constructor swaps two arguments. The height argument becomes the imageHeight field,
        // and the imageHeight argument becomes the height field and is also what the base class
        // receives.
        super(cornerType, width, imageHeight);
        this.url = url;
        this.imageHeight = height;
        this.width = width;
        this.height = imageHeight;
        shadowImage = imageViewShadow;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        if (shadowImage != null) shadowImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (shadowImage != null) shadowImage.setVisibility(View.VISIBLE);
        // The shadow is shown before the url check, so a bitmap for another url still shows it.
        if (loadedImage != null && !TextUtils.isEmpty(imageUri) && imageUri.equalsIgnoreCase(url)
                && (loadedImage.getHeight() != height || loadedImage.getWidth() != width)) {
            // The bounds are strict with a 10 px margin. For an expected height of 200, loaded
            // heights 191 to 209 count as matching, so a loaded height of 205 passes. The width
            // needs the same test, and then nothing is rescaled.
            if ((loadedImage.getHeight() + 10) > height && loadedImage.getHeight() < (height + 10)
                    && (loadedImage.getWidth() + 10) > width && loadedImage.getWidth() < (width + 10)) {
                return;
            }
            int imageWidth;
            int imageHeight;
            // With no expected size, a 3:2 box is assumed from the imageHeight field. For example,
            // 200 gives 300 × 200.
            if (this.width == 0 || this.height == 0) {
                imageHeight = this.imageHeight;
                imageWidth = (int) ((imageHeight / 2.0) * 3);
            } else {
                imageWidth = loadedImage.getWidth();
                imageHeight = loadedImage.getHeight();
            }
            double ratio;
            int[] dimensions = DeviceUtils.getScaledDimension(imageWidth, imageHeight, this.imageHeight);
            // Floating-point division keeps the fractional part of the ratio.
            double rawRatio = dimensions[0] / (double)dimensions[1];
            ratio = rawRatio;
            // Other view types only get invalidate, with no ratio.
            if (view instanceof ScaledImageView) {
                ScaledImageView iv = (ScaledImageView) view;
                iv.setRatio(ratio);
            }
            if (view != null) {
                view.invalidate();
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (shadowImage != null) shadowImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        if (shadowImage != null) shadowImage.setVisibility(View.GONE);
    }
}
