package ru.belrolia.reader5.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;


/**
 * Image processor. Resizing (scale) image and adjusting the saturation of image.
 */
public class ScaleSaturationBitmapPreprocessor extends ScaleBitmapPreprocessor {

    private final Object mLock = new Object();
    private final Paint mPaint = new Paint();


    /**
     * Base constructor
     *
     * @param maxBitmapSize Maximum size of result Bitmap
     * @param saturation Level saturation
     */
    public ScaleSaturationBitmapPreprocessor(int maxBitmapSize, float saturation) {
        super(maxBitmapSize);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * Processing bitmap and return result bitmap after scale and saturation
     *
     * @return bitmap
     */
    @Override
    public Bitmap process(Bitmap bitmap) {
        // Scales first, so saturation is applied to the smaller bitmap.
        Bitmap scaled = super.process(bitmap);
        Bitmap result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The shared Paint is only used under the lock.
        synchronized (mLock) {

            canvas.drawBitmap(scaled, 0, 0, mPaint);
        }

        // Frees the scaled intermediate. Whether this also frees the caller's bitmap depends on
        // what the parent returns.
        scaled.recycle();

        return result;
    }
}
