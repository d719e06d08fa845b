package ru.belrolia.reader5.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * It processes a Bitmap. Bitmap image processor.
 * Adjusting the saturation of image.
 */
public class SaturationBitmapProcessor implements BitmapProcessor {

    /**
     * One Paint is shared across calls, and drawing with it is serialised under this lock.
     */
    private final Object mLock = new Object();
    private final Paint mPaint = new Paint();

    /**
     * Initiating SaturationBitmapProcessor set saturation level to 25%
     */
    public SaturationBitmapProcessor() {
        this(0.25f);
    }

    /**
     *Initiating SaturationBitmapProcessor set saturation level
     *
     * @param saturation saturation work as 0f is total grayscale and 1f is unchanged
     */
    public SaturationBitmapProcessor(float saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * Processing bitmap and return bitmap with new saturation
     *
     * @return bitmap with saturation
     */
    @Override
    public Bitmap process(Bitmap bitmap) {
        // Always produces a new ARGB_8888 copy, whatever the source config is.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        synchronized (mLock) {
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        }
        // The input is recycled, so the caller must not use the passed bitmap after this call.
        bitmap.recycle();
        return result;
    }
}
