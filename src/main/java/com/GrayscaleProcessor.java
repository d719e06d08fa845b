/*
 * Turns each bitmap into a desaturated ARGB_8888 copy of the same size by drawing it through a
 * color-matrix paint, then recycles the source.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class GrayscaleProcessor implements BitmapProcessor {
    public final Paint grayPaint;
    public final Object lock = new Object();

    public GrayscaleProcessor() {
        // The default keeps a quarter of the original saturation; 0 would give pure gray and 1 the
        // unchanged colors.
        this(0.25f);
    }

    public GrayscaleProcessor(float saturation) {
        grayPaint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        grayPaint.setColorFilter(colorMatrixFilter);
    }

    @Override
    public Bitmap process(Bitmap source) {
        Bitmap grayBmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(grayBmp);
        // The Paint is shared by all calls on this processor, so drawing with it is guarded by
        // lock.
        synchronized (lock) {
            c.drawBitmap(source, 0, 0, grayPaint);
        }
        // The source is recycled here, so callers must not use it after process returns.
        source.recycle();
        return grayBmp;
    }
}
