/*
 * Stateless singleton that forwards each overload straight to Canvas.clipOutPath or
 * Canvas.clipOutRect and returns the canvas result. That result is true when the remaining clip is
 * non-empty. These Canvas methods exist only from API level 26, so callers must not reach them on
 * older devices.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public final class ClipOutHelper {
    /**
     * The class holds no fields, so this one shared instance serves every caller.
     */
    public static final ClipOutHelper instance = new ClipOutHelper();

    public final boolean clipOutPath(Canvas canvas, Path path) {
        return canvas.clipOutPath(path);
    }

    public final boolean clipOutFloatRect(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.clipOutRect(left, top, right, bottom);
    }

    public final boolean clipOutIntRect(Canvas canvas, int left, int top, int right, int bottom) {
        return canvas.clipOutRect(left, top, right, bottom);
    }

    public final boolean clipOutRect(Canvas canvas, Rect rect) {
        return canvas.clipOutRect(rect);
    }

    public final boolean clipOutRectF(Canvas canvas, RectF rect) {
        return canvas.clipOutRect(rect);
    }
}
