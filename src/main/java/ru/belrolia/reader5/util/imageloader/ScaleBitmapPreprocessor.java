/*
 * Shrinks a bitmap so neither side exceeds a fixed limit, keeping its aspect ratio. A bitmap that
 * already fits is returned unchanged; otherwise a scaled copy is returned and the input is
 * recycled, so only the result stays usable.
 */
package ru.belrolia.reader5.util.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Preprocessor for Bitmap
 * For scale image before caching
 *
 */

public class ScaleBitmapPreprocessor implements BitmapProcessor {

	private final static String TAG = "ScaleBitmapPreprocessor";

    private final int maxSize;

    /**
     * Create Bitmap size processor
     * @param maxSize - max image side size
     */
    public ScaleBitmapPreprocessor (int maxSize) {
        this.maxSize = maxSize;
    }


    @Override
    public Bitmap process(Bitmap bitmap) {

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        if ((maxSize >= bitmapWidth) && (maxSize >= bitmapHeight)) {
            return bitmap;
        }

        int width, height;

        if (bitmapWidth > bitmapHeight) {
            width = maxSize;
            // Example: 1000x500 with maxSize 250 gives a ratio of 4.0, so height is 125; the int
            // cast rounds down.
            height = (int) (bitmapHeight / ((float) bitmapWidth / maxSize));
        } else if (bitmapHeight > bitmapWidth) {
            height = maxSize;
            width = (int) (bitmapWidth / ((float) bitmapHeight / maxSize));
        } else {
            width = maxSize;
            height = maxSize;
        }

        // With filtering off, pixels are sampled rather than smoothed.
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        bitmap.recycle();
        return scaledBitmap;
    }

}
