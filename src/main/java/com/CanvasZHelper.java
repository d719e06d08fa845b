/*
 * Offers one shared instance whose single method turns a Canvas's Z support on or off, following
 * the boolean flag.
 */
package com;

import android.graphics.Canvas;

public final class CanvasZHelper {
    public static final CanvasZHelper instance = new CanvasZHelper();

    public final void setZEnabled(Canvas canvas, boolean enabled) {
        if (enabled) {
            canvas.enableZ();
        } else {
            canvas.disableZ();
        }
    }
}
