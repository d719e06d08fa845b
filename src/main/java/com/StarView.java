/*
 * Draws a filled white five-pointed star in a square view. onMeasure makes the view square, and
 * onDraw rebuilds the outline at half the measured height. The paint and path are static, so
 * setColor on any instance recolors every StarView.
 */
package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import androidx.annotation.NonNull;

public class StarView extends View {
    private static final Paint paint;

    static {
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * The path is reset at each build, so a returned path is valid only until the next call.
     */
    private static final Path path = new Path();

    public StarView(Context context) {
        super(context);
    }

    // Five-pointed star in a circle of the given radius; inner vertices lie at 0.45 of it
    @NonNull
    private Path buildStarPath(float radius) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The first outer vertex is at angle 0: sin 0 = 0 and cos 0 = 1 give (radius, 0), the top
        // centre, because y is flipped by subtracting from 2 * radius.
        path.moveTo(
                (float) (radius + Math.sin(0) * radius),
                2 * radius - (float) (radius + Math.cos(0) * radius)
        );
        path.lineTo(
                (float) (radius + Math.sin(Math.PI / 5) * (radius * 0.45f)),
                2 * radius - (float) (radius + Math.cos(Math.PI / 5) * (radius * 0.45f))
        );
        // Each step advances 72 degrees to the next outer tip and a further 36 degrees to the
        // inner point, so i = 1..4 adds the other four tips, for five inner points in total.
        for (int i = 1; i < 5; i++) {
            path.lineTo(
                    (float) (radius + Math.sin(2 * Math.PI / 5 * i) * radius),
                    2 * radius - (float) (radius + Math.cos(2 * Math.PI / 5 * i) * radius)
            );
            path.lineTo(
                    (float) (radius + Math.sin(2 * Math.PI / 5 * i + Math.PI / 5) * (radius * 0.45f)),
                    2 * radius - (float) (radius + Math.cos(2 * Math.PI / 5 * i + Math.PI / 5) * (radius * 0.45f))
            );
        }
        path.close();
        return path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(buildStarPath(getMeasuredHeight() / 2f), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalSize;
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A size of 0 on one axis falls back to the other: 0 by 40 measures 40 by 40, and 60 by 40
        // also gives 40 by 40.
        if (measuredWidth != 0 && measuredHeight != 0)
            finalSize = Math.min(measuredWidth, measuredHeight);
        else if (measuredWidth == 0)
            finalSize = measuredHeight;
        else
            finalSize = measuredWidth;
        setMeasuredDimension(finalSize, finalSize);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
