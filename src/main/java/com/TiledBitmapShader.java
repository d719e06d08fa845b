/*
 * Bitmap shader whose tiles are shifted to line up with where the projection places point (0, 0).
 * A single static scratch point, shared by every instance, receives that position on each call.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;

public class TiledBitmapShader extends BitmapShader {
    private static final PointL tempPoint = new PointL();
    private final Matrix matrix;
    private int bitmapWidth;
    private int bitmapHeight;

    public TiledBitmapShader(Bitmap bitmap, TileMode tileX, TileMode tileY) {
        super(bitmap, tileX, tileY);
        matrix = new Matrix();
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

    }

    public void applyOffset(MapProjection projection) {
        PointL p = tempPoint;
        projection.toPixels(0, 0, p);

        // The negated remainder keeps the shift within one tile, and its sign follows -p.x. For
        // example, with p.x = 250 and width 100, tx is -50; with p.x = -250, tx is 50.
        float tx = -p.x % bitmapWidth;
        float ty = -p.y % bitmapHeight;
        matrix.setTranslate(tx, ty);
        setLocalMatrix(matrix);
    }

}
