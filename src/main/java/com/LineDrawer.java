/*
 * Sample buffer that, when full, draws its collected values as line segments on the Canvas with
 * the Paint; both setters must have been called before the buffer fills.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LineDrawer extends SampleBuffer {
    private Canvas canvas;
    private Paint paint;

    public LineDrawer(int i) {
        super(i);
    }

    @Override
    public void onBufferFull() {
        // drawLines takes four floats per segment, so with fewer than 4 values nothing is drawn.
        if (getPosition() >= 4) {
            this.canvas.drawLines(getSamples(), 0, getPosition(), this.paint);
        }
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
