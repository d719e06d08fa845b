/*
 * Clips a FrameLayout and everything it draws to a rounded rectangle whose top two corners share
 * one radius. setCornerRadius stores the radius, and onSizeChanged records the view's bounds. Both
 * rebuild the shared cornerPath through updateClipPath, and draw clips to that path unless the
 * radius is zero.
 */
package ru.belrolia.radioSp21.obsolete.superbottomsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CornerRadiusFrameLayout extends FrameLayout {
    public final RectF bounds;
    public final Path cornerPath;
    /**
     * Eight values, an x and a y radius per corner, in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left. All of them start at zero.
     */
    public final float[] cornerRadii;
    public boolean squareCorners;

    public CornerRadiusFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Path path = new Path();
        this.cornerPath = path;
        this.squareCorners = true;
        this.bounds = new RectF();
        float[] radii = new float[8];
        radii[0] = 0.0f;
        radii[1] = 0.0f;
        radii[2] = 0.0f;
        radii[3] = 0.0f;
        radii[4] = 0.0f;
        radii[5] = 0.0f;
        radii[6] = 0.0f;
        radii[7] = 0.0f;
        this.cornerRadii = radii;
        Intrinsics.checkNotNullParameter(context, "context");
        setupLayerType();
    }

    @Override // android.view.ViewGroup, android.view.View
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // With a zero radius no clip is set up at all.
        if (this.squareCorners) {
            super.draw(canvas);
            return;
        }
        Path path = this.cornerPath;
        // Saving and restoring around the clip keeps it from affecting whatever the canvas draws
        // after this view.
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0.0f, 0.0f, w, h);
        updateClipPath();
    }

    public final void setCornerRadius$reader_bestRelease(float radius) {
        float[] radii = this.cornerRadii;
        // Only indices 0 to 3 are set, which are the top-left and top-right corners. For a radius
        // of 16 the array becomes 16,16,16,16,0,0,0,0, so the bottom corners stay square.
        radii[3] = radius;
        radii[2] = radius;
        radii[1] = radius;
        radii[0] = radius;
        this.squareCorners = radius == 0.0f;
        // Before the first layout the size is zero. The radius stays stored, and onSizeChanged
        // builds the path later.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateClipPath();
        invalidate();
    }

    // Switches to a software layer when the version check passes
    public final void setupLayerType() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void updateClipPath() {
        // Resetting first makes the new rectangle replace the old shape instead of adding to it.
        this.cornerPath.reset();
        this.cornerPath.addRoundRect(this.bounds, this.cornerRadii, Path.Direction.CW);
        this.cornerPath.close();
    }
}
