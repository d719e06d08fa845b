/*
 * Map overlay that stretches one bitmap over a latitude and longitude rectangle. setBounds stores
 * the north-west and south-east corners. On each non-shadow draw pass the corners are projected to
 * pixels, a scale-and-translate matrix is built from them, and the bitmap is drawn through it with
 * a transparency taken from alpha. Nothing is drawn until a bitmap is set.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class BitmapOverlay extends Overlay {

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getBitmapScale() {
        return bitmapScale;
    }

    public void setBitmapScale(float bitmapScale) {
        this.bitmapScale = bitmapScale;
    }

    private float lon1;
    private float lat1;
    private float lat2;
    private float lon2;

    /**
     * Reused across draws. applyMatrix overwrites it completely with setScale before translating,
     * so no earlier transform carries over.
     */
    private Matrix matrix = new Matrix();

    private void applyMatrix(float scaleX, float scaleY, long x, long y) {
        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate(x, y);
    }

    public void setBounds(GeoPoint north_west, GeoPoint south_east) {
        lat1 = (float) north_west.getLatitude();
        lon1 = (float) north_west.getLongitude();
        lat2 = (float) south_east.getLatitude();
        lon2 = (float) south_east.getLongitude();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float bitmapScale = 0;
    public float alpha = 0;

    public Bitmap bitmap;

    @Override
    public void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
        if (this.bitmap == null || shadow) {
            return;
        }

        final MapProjection proj = mapView.getProjection();
        final long x = proj.getLongPixelXFromLongitude(lon1);
        final long y = proj.getLongPixelYFromLatitude(lat1);
        final long x2 = proj.getLongPixelXFromLongitude(lon2);
        final long y2 = proj.getLongPixelYFromLatitude(lat2);
        // Scale is the projected span divided by the bitmap size. A 200-pixel-wide bitmap whose
        // corners project to x = 1000 and x = 1400 gets scaleX 2.0 and is shifted so its left edge
        // lands on x = 1000.
        applyMatrix(
                (x2 - x) / (float) bitmap.getWidth(),
                (y2 - y) / (float) bitmap.getHeight(),
                x,
                y);

        Paint paint = new Paint();
        // alpha works as transparency: 0 gives full opacity 255, 1 gives 0, and 0.25 gives 255 -
        // (int) 63.75 = 192.
        int imageAlpha = 255 - (int) (alpha * 255);
        paint.setAlpha(imageAlpha);

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}
