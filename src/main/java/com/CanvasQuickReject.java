package com;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public final class CanvasQuickReject {
    public static final CanvasQuickReject INSTANCE = new CanvasQuickReject();

    /**
     * True when the rectangle lies wholly outside the current clip, so drawing it can be skipped.
     */
    public final boolean quickRejectRect(Canvas canvas, float f, float f2, float f3, float f4) {
        return canvas.quickReject(f, f2, f3, f4);
    }

    public final boolean quickRejectPath(Canvas canvas, Path path) {
        return canvas.quickReject(path);
    }

    public final boolean quickRejectRectF(Canvas canvas, RectF rectF) {
        return canvas.quickReject(rectF);
    }
}
