package ru.belrolia.radioSp21.obsolete.superbottomsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Frame layout that clips its children to a rounded rectangle. While squareCorners is true, no
 * clipping is done and it draws like a plain FrameLayout.
 */
public final class CornerRadiusFrameLayout extends FrameLayout {
    public final RectF bounds;
    public final Path cornerPath;
    public final float[] cornerRadii;
    public boolean squareCorners;

    public CornerRadiusFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Path path = new Path();
        this.cornerPath = path;
        this.squareCorners = true;
        this.bounds = new RectF();
        float[] fArr = new float[8];
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        fArr[2] = 0.0f;
        fArr[3] = 0.0f;
        fArr[4] = 0.0f;
        fArr[5] = 0.0f;
        fArr[6] = 0.0f;
        fArr[7] = 0.0f;
        this.cornerRadii = fArr;
        Intrinsics.checkNotNullParameter(context, "context");
        setupLayerType();
    }

    @Override // android.view.ViewGroup, android.view.View
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.squareCorners) {
            super.draw(canvas);
            return;
        }
        Path path = this.cornerPath;
        // The clip is set between save and restoreToCount so it ends with this view and does not
        // carry into later drawing on the shared canvas.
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

    /**
     * Only indices 0 to 3, the x and y radii of the top-left and top-right corners, are set, so
     * the bottom corners stay square. A radius of 0 turns clipping off.
     */
    public final void setCornerRadius$reader_bestRelease(float f) {
        float[] fArr = this.cornerRadii;
        fArr[3] = f;
        fArr[2] = f;
        fArr[1] = f;
        fArr[0] = f;
        this.squareCorners = f == 0.0f;
        // With no size yet the bounds are empty, and onSizeChanged builds the path once a size is
        // known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateClipPath();
        invalidate();
    }

    // Switches to a software layer (type 1) when the version check passes
    public final void setupLayerType() {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            setLayerType(1, null);
        }
    }

    public final void updateClipPath() {
        // Reset first so that repeated calls replace the rounded rectangle instead of adding
        // another one.
        this.cornerPath.reset();
        this.cornerPath.addRoundRect(this.bounds, this.cornerRadii, Path.Direction.CW);
        this.cornerPath.close();
    }
}
