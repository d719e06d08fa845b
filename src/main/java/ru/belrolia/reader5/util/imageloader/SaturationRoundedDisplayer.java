/*
 * Shows a loaded image in an ImageView as a square, center-cropped drawable with rounded corners
 * and changed color saturation. display wraps the bitmap in a RoundedDrawable, whose constructor
 * crops it and sets up a clamped shader with a saturation filter. onBoundsChange then maps the
 * bitmap area onto the view area, and until it runs the drawing rect is empty, so nothing visible
 * is drawn.
 */
package ru.belrolia.reader5.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class SaturationRoundedDisplayer implements BitmapDisplayer {

    /**
     * margin insets both the area drawn on screen and the part of the bitmap sampled.
     */
    protected final int cornerRadius, margin;
    /**
     * Passed to ColorMatrix.setSaturation, where 0 gives grayscale and 1 leaves colors unchanged.
     */
    private final float saturation;

    public SaturationRoundedDisplayer(int cornerRadius, int margin, float saturation) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
        this.saturation = saturation;
    }

    private static int getSquareCropDimensionForBitmap(Bitmap bitmap) {
        //use the smallest dimension of the image for the crop
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    public static int getSquareCropDimension(Bitmap bitmap) {
        return getSquareCropDimensionForBitmap(bitmap);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware wrappers are accepted, and any other ImageAware makes this throw.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin, saturation));
    }

    public static class RoundedDrawable extends Drawable {

        protected final float cornerRadius;
        protected final int margin;
        protected final RectF mRect = new RectF(),
                mBitmapRect;
        protected final BitmapShader bitmapShader;
        protected final Paint paint;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin, float saturation) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;

            // The square side is the smaller bitmap dimension, so a 300x200 bitmap gives a 200x200
            // square.
            final int width = getSquareCropDimension(bitmap);
            final int height = width;

            // extractThumbnail scales and crops around the center to the requested size, so the
            // square is taken from the middle of the image.
            final Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);

            bitmapShader = new BitmapShader(newBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Example: a 200x200 square with margin 10 gives the source rect (10,10)-(190,190).
            mBitmapRect = new RectF(margin, margin, newBitmap.getWidth() - margin, newBitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(saturation);
            // A later setColorFilter call replaces this filter, which drops the saturation change.
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);

        }

        @Override
        public int getOpacity() {
            // Translucent because the area outside the rounded corners is left transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Example: 100x100 bounds with margin 10 give the rect (10,10)-(90,90).
            mRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

            final Matrix shaderMatrix = new Matrix();
            final RectF mSrc = mBitmapRect;
            final RectF mDst = mRect;
            // FILL scales x and y independently, so a non-square view stretches the square image;
            // a 180-wide source into an 80x40 rect scales by about 0.44 and 0.22.
            shaderMatrix.setRectToRect(mSrc, mDst, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }
    }
}
