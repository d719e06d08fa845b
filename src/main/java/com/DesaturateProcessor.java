/*
 * Desaturates bitmaps by redrawing them through a color-matrix filter into a new ARGB_8888 bitmap
 * of the same size, recycling the input.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class DesaturateProcessor implements BitmapProcessor {

    private final Paint paint = new Paint();
    private final Object lock = new Object();

    public DesaturateProcessor() {
        // A level of 0.25 keeps a quarter of the saturation; 0 gives greyscale and 1 leaves
        // colours unchanged.
        this(0.25f);
    }

    public DesaturateProcessor(float saturationLevel) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturationLevel);
        this.paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The paint is shared by every call, so drawing through it is serialized.
        synchronized (this.lock) {
            canvas.drawBitmap(bitmap, 0, 0, this.paint);
        }
        // The input is recycled, so callers must not use it after process returns.
        bitmap.recycle();
        return bmp;
    }

}
