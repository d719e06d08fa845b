/*
 * Forwards rectangle, path and RectF checks to Canvas.quickReject through one shared singleton
 * instance. Each check returns true when the canvas reports that the given area lies wholly
 * outside its current clip.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public final class CanvasQuickReject {
    public static final CanvasQuickReject INSTANCE = new CanvasQuickReject();

    public final boolean quickRejectRect(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.quickReject(left, top, right, bottom);
    }

    public final boolean quickRejectPath(Canvas canvas, Path path) {
        return canvas.quickReject(path);
    }

    public final boolean quickRejectRectF(Canvas canvas, RectF rectF) {
        return canvas.quickReject(rectF);
    }
}
