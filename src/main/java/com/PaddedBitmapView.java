/*
 * Custom view that draws a bitmap stretched into its bounds inset by a padding on every side,
 * sizes itself from the bitmap's aspect ratio, and tints the bitmap while pressed. setImage stores
 * the bitmap and its size, optionally scaled for density, then requests a layout. onMeasure turns
 * that size and the measure specs into a measured size, normally with padding added on both sides.
 * onDraw fills the padded rectangle of that measured size. Touch handling sets a colour filter on
 * press, clears it on release or cancel, and clicks only when the release lands inside the view.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaddedBitmapView extends View {
    @NonNull
    private final Paint paint;
    @NonNull
    private final Rect bounds;
    private final float density;
    @NonNull
    private final ColorFilter pressedFilter;
    @Nullable
    private Bitmap image;
    private int imageWidth;
    private int imageHeight;
    /**
     * A separate field from View's own padding, read only by onMeasure and onDraw.
     */
    private int padding;

    public int getPadding() {
        return padding;
    }

    public PaddedBitmapView(@NonNull Context context) {
        super(context);

        paint = new Paint();
        paint.setFilterBitmap(true);

        density = context.getResources().getDisplayMetrics().density;
        padding = com.my.target.u2bdu2cf.ᐧ(10, context);

        bounds = new Rect();
        // LightingColorFilter multiplies each colour channel by the matching channel of the first
        // argument and adds the second, so the bitmap draws darker while the filter is set.
        pressedFilter = new LightingColorFilter(0xffcccccc, 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // Bounds are recomputed on every draw from the measured size, and a null source
            // rectangle stretches the whole bitmap into them.
            bounds.top = bounds.left = padding;
            bounds.right = getMeasuredWidth() - padding;
            bounds.bottom = getMeasuredHeight() - padding;
            canvas.drawBitmap(image, null, bounds, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = widthSize - padding * 2;
        int height = heightSize - padding * 2;

        // With no bitmap or a non-positive size the view measures 0x0 whatever the specs, so it
        // takes no space.
        if (image == null || imageWidth <= 0 || imageHeight <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        float ratio = imageWidth / (float) imageHeight;
        // For example, exact 100x100 with padding 10 measures 100x100, and onDraw insets 10,
        // so the bitmap draws into 80x80.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Exact sizes are reported as given
            setMeasuredDimension(widthSize, heightSize);
            return;
        } else if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            // With no constraints the natural bitmap size is used, and padding is added on both
            // sides at the end.
            width = imageWidth;
            height = imageHeight;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            // The width follows from the height: heightSize 120, padding 10 and ratio 2 give width
            // 200, so the measured size is 220x120.
            width = (int) ((heightSize - padding * 2) * ratio);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            // The height follows from the width: widthSize 220, padding 10 and ratio 2 give height
            // 100, so the measured size is 220x120.
            height = (int) ((widthSize - padding * 2) / ratio);
        } else {
            float imageProportionWidth = imageWidth;
            float imageProportionHeight = imageHeight;
            float viewportWidth = widthSize - padding * 2;
            float viewportHeight = heightSize - padding * 2;

            // Remaining cases scale the bitmap to fit the viewport using the smaller of the two
            // scale factors.
            float wr = viewportWidth / imageProportionWidth;
            float hr = viewportHeight / imageProportionHeight;
            float ir = wr < hr ? wr : hr;
            // Example: widthSize 220, heightSize 120, padding 10 give a 200x100 viewport. A
            // 100x100 bitmap gives wr 2 and hr 1, so the else branch sets width 100, and the
            // measured size is 120x120. On a tie the height is derived from the width.
            if (ir == wr) {
                if (ratio > 0) {
                    height = (int) (viewportWidth / ratio);
                }
            } else {
                if (ratio > 0) {
                    width = (int) (viewportHeight * ratio);
                }
            }
        }

        setMeasuredDimension(width + padding * 2, height + padding * 2);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the later UP and CANCEL events of the gesture coming
        // to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint.setColorFilter(pressedFilter);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside the measured bounds clears the pressed look without clicking.
                if (event.getX() >= 0 && event.getX() <= getMeasuredWidth()
                        && event.getY() >= 0 && event.getY() <= getMeasuredHeight()) {
                    performClick();
                }
                // fall through to clear the pressed state

            case MotionEvent.ACTION_CANCEL:
                // Reached by both ACTION_CANCEL and the ACTION_UP fall-through, so the tint is
                // always cleared when a gesture ends.
                paint.setColorFilter(null);
                invalidate();
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The new value is used by the next measure and draw; this method requests neither.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setImage(@Nullable Bitmap image, boolean enableDensity) {
        this.image = image;

        if (image != null) {
            if (!enableDensity) {
                imageWidth = image.getWidth();
                imageHeight = image.getHeight();
            } else {
                float pixelsPerDip = density;
                // Density is bucketed to 1 or 2 before scaling. A 300-pixel-wide bitmap becomes
                // 450 wide at density 3 (300/2*3), 225 at density 1.5 and 300 at density 1.
                if (pixelsPerDip > 1) {
                    pixelsPerDip = 2;
                } else {
                    pixelsPerDip = 1;
                }
                imageHeight = (int) (image.getHeight() / pixelsPerDip * density);
                imageWidth = (int) (image.getWidth() / pixelsPerDip * density);
            }
        } else {
            // Zeroing the size makes the next onMeasure report 0x0.
            imageWidth = imageHeight = 0;
        }

        // Triggers a new measure, so the view's size follows the new bitmap.
        requestLayout();
    }
}
