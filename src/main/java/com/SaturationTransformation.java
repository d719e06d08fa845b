/*
 * Bitmap transformation that first runs the base processing, then redraws its result through a
 * saturation color matrix into a new ARGB_8888 bitmap of the same size.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class SaturationTransformation extends BaseTransformation {
    private final Object lock = new Object();
    private final Paint paint = new Paint();

    public SaturationTransformation(int i, float f) {
        super(i);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Per ColorMatrix, saturation 0 gives grayscale and 1 leaves colors unchanged.
        colorMatrix.setSaturation(f);
        this.paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap process = super.process(bitmap);
        Bitmap createBitmap = Bitmap.createBitmap(process.getWidth(), process.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The Paint is shared by all calls, so drawing with it is done under the lock.
        synchronized (this.lock) {
            canvas.drawBitmap(process, 0.0f, 0.0f, this.paint);
        }
        // The intermediate bitmap is recycled after drawing; only the new copy is returned.
        process.recycle();
        return createBitmap;
    }
}
