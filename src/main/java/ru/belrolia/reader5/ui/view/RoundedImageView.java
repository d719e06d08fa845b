/*
 * Builds a rounded-rectangle path from the mask on every draw and clips the canvas to it around
 * the parent's drawing; the setters only store a value and invalidate, so the next draw picks it
 * up.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ScaledImageView whose corners are clipped round. roundedCorners is a mask of the corners to
 * round: 1 top left, 2 top right, 4 bottom left, 8 bottom right (15 all, 3 the top pair, 12 the
 * bottom pair, 0 none); cornerRadius is the radius in pixels, 8 dp until it is set.
 */
public class RoundedImageView extends ScaledImageView {
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;

    private int roundedCorners = 0;
    private int cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Dp to pixels, rounded: at density 2.75 the default is 22 px.
        cornerRadius = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public int getRoundedCorners() {
        return roundedCorners;
    }

    public void setRoundedCorners(int roundedCorners) {
        this.roundedCorners = roundedCorners;
        invalidate();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero mask or a radius of zero or less draws unclipped and skips the path.
        if (roundedCorners == 0 || cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float r = cornerRadius;
        // For mask 5 (top left plus bottom left) tl and bl get r, and the right corners stay
        // square.
        float tl = (roundedCorners & CORNER_TOP_LEFT) != 0 ? r : 0;
        float tr = (roundedCorners & CORNER_TOP_RIGHT) != 0 ? r : 0;
        float bl = (roundedCorners & CORNER_BOTTOM_LEFT) != 0 ? r : 0;
        float br = (roundedCorners & CORNER_BOTTOM_RIGHT) != 0 ? r : 0;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Path takes x and y radii per corner in the order top left, top right, bottom right,
        // bottom left, hence br before bl here.
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // Saving and restoring to this count keeps the clip from reaching anything drawn after
        // this view's content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
