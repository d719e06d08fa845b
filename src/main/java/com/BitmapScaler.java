package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil.size.Scale;
import coil.decode.DecodeUtils;

/**
 * Utility for drawing a [Drawable] to a [Bitmap] and scaling it.
 */
public final class BitmapScaler {
    public static final BitmapScaler INSTANCE = new BitmapScaler();

    public final Bitmap scaleDrawable(
            Drawable drawable,
            Bitmap.Config config,
            TargetSize size,
            Scale scale,
            boolean allowInexactSize
    ) {
        // Fast path: the drawable is already a bitmap.
        if (drawable instanceof BitmapDrawable) {
            Bitmap it = ((BitmapDrawable) drawable).getBitmap();
            // The source bitmap is returned as is only when both config and size match. Otherwise
            // a new bitmap is drawn.
            if (isConfigMatching(it, config) && isSizeMatching(allowInexactSize, it, size, scale)) {
                return it;
            }
        }

        // Slow path: draw the image to a bitmap and scale it.
        Drawable mutated = drawable.mutate();
        int width = DrawableSizes.getWidth(mutated);
        // Sides with no intrinsic size (0 or less) are drawn at 512 px.
        if (width <= 0) width = 512;
        int height = DrawableSizes.getHeight(mutated);
        if (height <= 0) height = 512;
        // With an unspecified target size, the target equals the source size on each side.
        double scaleFactor = DecodeUtils.computeSizeMultiplier(
                width,
                height,
                SizeUtils.isUnspecified(size) ? width : DrawableSizes.toPx(size.getWidth(), scale),
                SizeUtils.isUnspecified(size) ? height : DrawableSizes.toPx(size.getHeight(), scale),
                scale
        );
        // For example, a 200x100 source with factor 1.5 gives a 300x150 output.
        int outputWidth = Rounding.roundToInt(width * scaleFactor);
        int outputHeight = Rounding.roundToInt(height * scaleFactor);
        // Uses the same toSoftware config that isConfigMatching compares against.
        Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, StreamListener.toSoftware(config));

        // Draw the resulting bitmap to a canvas with the correct size to avoid scaling it twice.
        Rect oldBounds = mutated.getBounds();
        // The bounds are copied into ints because getBounds returns the drawable's own Rect, which
        // setBounds overwrites.
        int oldLeft = oldBounds.left;
        int oldTop = oldBounds.top;
        int oldRight = oldBounds.right;
        int oldBottom = oldBounds.bottom;
        mutated.setBounds(0, 0, outputWidth, outputHeight);
        mutated.draw(new Canvas(output));
        // Restores the original bounds, so the caller's drawable keeps its layout.
        mutated.setBounds(oldLeft, oldTop, oldRight, oldBottom);

        return output;
    }

    /**
     * Return 'true' if the [bitmap] matches the requested [config].
     */
    public final boolean isConfigMatching(Bitmap bitmap, Bitmap.Config config) {
        return bitmap.getConfig() == StreamListener.toSoftware(config);
    }

    /**
     * Return 'true' if the [bitmap] matches the requested [size] and [scale].
     */
    public final boolean isSizeMatching(
            boolean allowInexactSize,
            Bitmap bitmap,
            TargetSize size,
            Scale scale
    ) {
        // With inexact sizes allowed, any size matches. Otherwise only a multiplier of exactly 1.0
        // counts.
        if (allowInexactSize) return true;

        double scaleFactor = DecodeUtils.computeSizeMultiplier(
                bitmap.getWidth(),
                bitmap.getHeight(),
                SizeUtils.isUnspecified(size) ? bitmap.getWidth() : DrawableSizes.toPx(size.getWidth(), scale),
                SizeUtils.isUnspecified(size) ? bitmap.getHeight() : DrawableSizes.toPx(size.getHeight(), scale),
                scale
        );
        return scaleFactor == 1.0;
    }
}
