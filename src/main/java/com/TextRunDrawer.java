/*
 * Forwards text-run drawing to Canvas.drawTextRun through one shared, stateless instance.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class TextRunDrawer {

    public static final TextRunDrawer INSTANCE = new TextRunDrawer();

    /**
     * The run and its context are each given as an offset plus a length within charArray.
     */
    public final void drawCharRun(Canvas canvas, char[] charArray, int start, int count, int contextStart, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(charArray, start, count, contextStart, contextCount, x, y, isRtl, paint);
    }

    /**
     * Unlike drawCharRun, this takes end indices rather than lengths, for both the run and its
     * context.
     */
    public final void drawTextRun(Canvas canvas, CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

}
