/*
 * Holds a set of drawers that share one fill-style, anti-aliased Paint and the same DrawOptions,
 * along with the current width, height and radius. Callers set the size with setDimensions and
 * then call the draw methods. Each draw method hands the canvas, its value and some of the stored
 * size to a single drawer. Width, height and radius stay 0 until setDimensions runs.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ShapeRenderer {
    public int width;
    public int height;
    public int radius;

    /**
     * The drawer fields are public and non-final, so they can be replaced or nulled, and the draw
     * methods null-check before delegating.
     */
    public BaseDrawer baseRenderer;
    public TextDrawer textRenderer;
    public ArrowDrawer arrowRenderer;
    public BadgeDrawer badgeRenderer;
    public ShadowDrawer shadowRenderer;
    public OutlineDrawer outlineRenderer;
    public IconDrawer iconRenderer;

    public StrokeDrawer strokeRenderer;
    public IndicatorCircleDrawer gradientRenderer;
    public DotDrawer ringRenderer;

    public ShapeRenderer(DrawOptions options) {
        // The same Paint object goes to every drawer, so if one drawer changes its settings, the
        // others see the change.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        this.baseRenderer = new BaseDrawer(paint, options);
        this.outlineRenderer = new OutlineDrawer(paint, options);
        this.iconRenderer = new IconDrawer(paint, options);
        this.textRenderer = new TextDrawer(paint, options);
        this.gradientRenderer = new IndicatorCircleDrawer(paint, options);
        this.strokeRenderer = new StrokeDrawer(paint, options);
        this.shadowRenderer = new ShadowDrawer(paint, options);
        this.ringRenderer = new DotDrawer(paint, options);

        this.badgeRenderer = new BadgeDrawer(paint, options);
        this.arrowRenderer = new ArrowDrawer(paint, options);
    }

    public void drawBase(Canvas canvas, boolean showFill) {
        if (this.outlineRenderer != null) {
            // showFill is passed between width and height here, unlike the argument order of the
            // other draw calls.
            this.baseRenderer.draw(canvas, this.width, showFill, this.height, this.radius);
        }
    }

    public void drawOutline(Canvas canvas, DrawValue bitmap) {
        if (this.outlineRenderer != null) {
            this.outlineRenderer.draw(canvas, bitmap, this.width, this.height, this.radius);
        }
    }

    public void drawRing(Canvas canvas, DrawValue calculation) {
        if (this.ringRenderer != null) {
            // The ring, gradient, shadow and text drawers receive only height and radius, not
            // width.
            this.ringRenderer.drawIndicator(canvas, calculation, this.height, this.radius);
        }
    }

    public void drawStroke(Canvas canvas, DrawValue calculation) {
        if (this.strokeRenderer != null) {
            this.strokeRenderer.draw(canvas, calculation, this.width, this.height, this.radius);
        }

    }

    public void drawIcon(Canvas canvas, DrawValue calculation) {
        if (this.iconRenderer != null) {
            this.iconRenderer.draw(canvas, calculation, this.width, this.height, this.radius);
        }
    }

    public void drawArrow(Canvas canvas, DrawValue bitmap) {
        if (this.arrowRenderer != null) {
            this.arrowRenderer.draw(canvas, bitmap, this.width, this.height, this.radius);
        }
    }

    public void drawGradient(Canvas canvas, DrawValue calculation) {
        if (this.gradientRenderer != null) {
            this.gradientRenderer.draw(canvas, calculation, this.height, this.radius);
        }
    }

    public void drawBadge(Canvas canvas, DrawValue bitmap) {
        if (this.badgeRenderer != null) {
            this.badgeRenderer.draw(canvas, bitmap, this.width, this.height, this.radius);
        }
    }

    public void drawShadow(Canvas canvas, DrawValue calculation) {
        if (this.shadowRenderer != null) {
            this.shadowRenderer.draw(canvas, calculation, this.height, this.radius);
        }
    }

    public void drawText(Canvas canvas, DrawValue calculation) {
        if (this.textRenderer != null) {
            this.textRenderer.draw(canvas, calculation, this.height, this.radius);
        }
    }

    /**
     * Call this before drawing; the values stay in place until the next call.
     */
    public void setDimensions(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }
}
