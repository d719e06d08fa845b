/*
 * Draws a round close button: a filled circle shaded from the background colour, a diagonal cross,
 * and an optional ring border. Colours flow from backgroundColor through applyBaseColor into
 * circleColor and crossColor. updatePaints then copies them into the Paint objects, and invalidate
 * redraws the view. A touch down swaps in a pressed colour and a touch up restores the background.
 * A configuration change recomputes the cross colour from the circle's brightness and the theme.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

class CloseButtonView extends View {

    public int circleColor;
    public int crossColor;
    public float borderWidth;

    public Paint circlePaint;
    public Paint crossPaint;
    public int backgroundColor;
    public Paint borderPaint;

    @NonNull
    private final DarkThemeDetector darkThemeDetector;

    {
        // The instance initializer runs before the constructor body, while darkThemeDetector is
        // not set yet, so the colours are assigned directly here.
        circleColor = DefaultColors.DEFAULT_COLOR;
        backgroundColor = DefaultColors.DEFAULT_COLOR;
        crossColor = Color.WHITE;
        // A non-positive borderWidth means onDraw draws no border.
        borderWidth = -1;
    }

    public CloseButtonView(Context context) {
        super(context);
        // The detector must exist before applyBaseColor uses it, and initPaints must come last
        // because updatePaints needs the colours.
        darkThemeDetector = new DarkThemeDetector(context);
        backgroundColor = DefaultColors.DEFAULT_COLOR;
        applyBaseColor(backgroundColor);
        initPaints();
    }

    private void applyBaseColor(int backgroundColor) {
        // The circle colour is the base colour passed through DisplayConstants.blend with 20.0f.
        circleColor = DisplayConstants.blend(backgroundColor, 20.0f);

        float[] hsv = new float[3];
        Color.colorToHSV(circleColor, hsv);

        // A dark circle (HSV value below 0.5) gets a light cross: grey in a dark theme, white
        // otherwise. A brighter circle gets a black cross.
        if (hsv[2] < 0.5f) {
            if (darkThemeDetector.isDarkTheme()) {
                crossColor = Color.GRAY;
            } else {
                crossColor = Color.WHITE;
            }
        } else {
            crossColor = Color.BLACK;
        }
    }

    private void updatePaints() {
        circlePaint.setColor(circleColor);
        crossPaint.setColor(crossColor);
        borderPaint.setColor(crossColor);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Here the cross colour is recomputed with the same circle-brightness check that
        // applyBaseColor makes.
        float[] hsv = new float[3];
        Color.colorToHSV(circleColor, hsv);
        if (hsv[2] >= 0.5f) {
            crossColor = Color.BLACK;
        } else if (darkThemeDetector.isDarkTheme()) {
            crossColor = Color.GRAY;
        } else {
            crossColor = Color.WHITE;
        }
        updatePaints();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        // All geometry uses the smaller side, measured from the top-left corner. Example: in a
        // 100x60 view, the circle is centred at (30,30) with radius 30, and each cross arm reaches
        // 12 from the centre.
        float smallSide = Math.min(getWidth(), getHeight());
        float centerX = smallSide / 2;
        float centerY = smallSide / 2;
        float outerRadius = smallSide / 2;
        float innerRadius = smallSide / 5;
        canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);

        float leftX = centerX - innerRadius;
        float topY = centerY - innerRadius;
        float rightX = centerX + innerRadius;
        float bottomY = centerY + innerRadius;
        canvas.drawLine(leftX, topY, rightX, bottomY, crossPaint);
        canvas.drawLine(leftX, bottomY, rightX, topY, crossPaint);

        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The ring is drawn inside the filled circle, inset by borderWidth from its edge.
            canvas.drawCircle(centerX, centerY, outerRadius - borderWidth, borderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            applyBaseColor(ColorPalette.PRESSED_COLOR);
            updatePaints();
            invalidate();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            applyBaseColor(backgroundColor);
            updatePaints();
            invalidate();
        }
        // The event still goes to View.onTouchEvent after recolouring, so normal click handling is
        // kept.
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyBaseColor(backgroundColor);
        updatePaints();
        invalidate();
    }

    private void initPaints() {
        // The paints start with no flags, and anti-aliasing is then turned on explicitly.
        circlePaint = new Paint(0);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        crossPaint = new Paint(0);
        crossPaint.setAntiAlias(true);
        crossPaint.setStrokeWidth(2);
        crossPaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint(0);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        updatePaints();
    }

}
