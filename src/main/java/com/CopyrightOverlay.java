/*
 * Draws the string from mapView.getTileProvider().ـ().ʾ() as a text overlay in one corner of the
 * map canvas. The corner comes from the offsets and the alignment flags, and the text size is
 * scaled by screen density. Nothing is drawn during the shadow pass or when the string is null or
 * empty.
 */
package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class CopyrightOverlay extends Overlay {
    /**
     * One Paint is shared by the setters and by draw. draw rewrites its alignment on every call.
     */
    private Paint paint;
    public int offsetX = 10;
    public int offsetY = 10;
    public boolean alignBottom = true;
    public boolean alignRight = false;
    public final DisplayMetrics displayMetrics;

    public CopyrightOverlay(Context context) {
        super();
        displayMetrics = context.getResources().getDisplayMetrics();
        paint = new Paint();
        paint.setAntiAlias(true);
        // The default size is 12 scaled by density; at density 2.0 that gives 24 px.
        paint.setTextSize(12 * displayMetrics.density);
    }

    public void setAlignRight(boolean align) {
        alignRight = align;
    }

    public void setAlignBottom(boolean align) {
        alignBottom = align;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /**
     * The size is multiplied by density, so setTextSize(14) on a 3.0 screen gives 42 px.
     */
    public void setTextSize(int size) {
        paint.setTextSize(size * displayMetrics.density);
    }

    @Override
    public void draw(Canvas c, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }

        if (mapView.getTileProvider().ـ().ʾ() == null || mapView.getTileProvider().ـ().ʾ().length() == 0) {
            return;
        }
        int width = c.getWidth();
        int height = c.getHeight();
        float left, top;
        // With right alignment the text ends at width minus offsetX. For example, width 1080 and
        // offset 10 give x = 1070.
        if (alignRight) {
            left = width - offsetX;
            paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            left = offsetX;
            paint.setTextAlign(Paint.Align.LEFT);
        }
        if (alignBottom) {
            top = height - offsetY;
        } else {
            // drawText places the baseline at y, so for top alignment the text size is added to
            // keep the glyphs inside the canvas. For example, 10 + 24 puts the baseline at 34.
            top = offsetY + paint.getTextSize();
        }
        // The text is drawn between the projection's save and restore on the same canvas.
        mapView.getProjection().save(c, false, false);
        c.drawText(mapView.getTileProvider().ـ().ʾ(), left, top, paint);
        mapView.getProjection().restore(c, false);
    }

    /**
     * Set offset for copyright text
     *
     * @param offsetX offset in the horizontal axis defining the position of origin for the text in pixels
     * @param offsetY offset in the vertical axis defining the position of origin for the text in pixels
     */
    public void setOffset(final int offsetX, final int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
