/*
 * Draws a fixed-size circular warning badge: a filled circle, a stroked ring and a centered
 * exclamation mark, sized in dp through DensityConverter. Selection changes an alpha value that
 * updateColors applies to all three paints before the view is redrawn.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

@SuppressLint("ViewConstructor")
public class WarningIconView extends View {

    private float diameter;
    private float strokeWidth;
    private float textSize;

    private float alpha;

    @NonNull
    private Paint fillPaint;

    @NonNull
    private Paint strokePaint;

    @NonNull
    private Paint textPaint;

    @NonNull
    private final DensityConverter styleProvider;

    public WarningIconView(@NonNull Context context, @NonNull DensityConverter styleProvider) {
        super(context);
        this.styleProvider = styleProvider;
        initPaints(context);
    }

    private void initPaints(@NonNull Context context) {
        alpha = 40;

        diameter = styleProvider.dpToPx(context, 34);
        strokeWidth = styleProvider.dpToPx(context, 3);
        textSize = styleProvider.dpToPx(context, 20);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Must follow the paint creation above, since it sets colors on all three paints.
        updateColors();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = diameter / 2;
        float cy = diameter / 2;
        float radius = diameter / 2;

        canvas.drawCircle(cx, cy, radius, fillPaint);
        // The ring's radius shrinks by half the stroke width so the stroke, which is centered on
        // the path, stays inside the view's bounds.
        canvas.drawCircle(cx, cy, radius - (strokeWidth / 2), strokePaint);

        // ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down to center the glyph. For example, ascent -15 and descent 4 put the baseline 5.5 px
        // below cy.
        canvas.drawText("!", cx, cy - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports the diameter for both sides and ignores the parent's specs.
        int size = (int) diameter;
        setMeasuredDimension(size, size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected uses alpha 0 and unselected uses 40, the constructor's value. The paints are
        // then recolored, and invalidate schedules a redraw.
        alpha = selected ? 0 : 40;
        updateColors();
        invalidate();
    }

    private void updateColors() {
        strokePaint.setColor(DisplayConstants.applyAlpha(Color.RED, alpha));
        fillPaint.setColor(DisplayConstants.applyAlpha(Color.WHITE, alpha));
        textPaint.setColor(DisplayConstants.applyAlpha(Color.RED, alpha));
    }
}
