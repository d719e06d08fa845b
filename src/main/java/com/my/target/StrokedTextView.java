/*
 * Draws a GradientDrawable behind the text view's own text on every draw, before the text, so the
 * text stays on top. The measured width grows by a 2 dp inset on each side to give the drawable
 * room beside the text. The setters change that one shared drawable and invalidate, so the next
 * draw uses the new fill, stroke or radius.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Text view drawing a configurable border and background behind its text,
 * widened by a small inset on both sides.
 */
@SuppressLint("AppCompatCustomView")
public class StrokedTextView extends TextView {

    /**
     * A single drawable is reused for every draw. Its bounds are reset in onDraw, so callers only
     * change its colors, stroke and radius.
     */
    @NonNull
    private final GradientDrawable border = new GradientDrawable();

    private int inset;

    public StrokedTextView(@NonNull Context context) {
        this(context, null);
    }

    public StrokedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        border.setStroke(0, 0xFF333333);
        border.setColor(Color.TRANSPARENT);
        // 2 dp is converted to pixels for the current density, e.g. 6 px at density 3.0, and
        // computed only once here.
        inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The left edge starts inset pixels left of the left padding and the top at the top
        // padding. The right and bottom reach the view's full size, and the bounds are recomputed
        // on each draw so size changes are followed.
        border.setBounds(getPaddingLeft() - inset, getPaddingTop(), getWidth(), getHeight());
        border.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width grows, by the inset on each side. For example, 100 px of measured text
        // with a 6 px inset measures 112 px wide.
        setMeasuredDimension(getMeasuredWidth() + inset * 2, getMeasuredHeight());
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors the drawable's fill rather than the view's own background, so the stroke and
        // radius are kept.
        border.setColor(color);
        invalidate();
    }

    public void setBorder(int width, int color) {
        // A radius of 0 gives square corners.
        setBorderWithRadius(width, color, 0);
    }

    public void setBorderWithRadius(int width, int color, int radius) {
        border.setStroke(width, color);
        border.setCornerRadius(radius);
        invalidate();
    }
}
