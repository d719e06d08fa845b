package com;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.R;

/**
 * Drawable that draws hamburger, back arrow (and every thing in between), used with
 * DrawerLayout.
 */
public class DrawerArrowDrawable extends Drawable {
  /**
   * Linear interpolation: t = 0 gives a and t = 1 gives b, for example lerp(10, 20, 0.25) = 12.5.
   * A t outside 0..1 extrapolates past the ends.
   */
  public static float lerp(float a, float b, float t) {
    return a + t * (b - a);
  }

  public static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45);

  public final Paint paint = new Paint();
  public final Path path = new Path();

  public final int drawableSize; // The final size of the drawable.

  public float arrowHeadLength;
  public float arrowShaftLength;
  public float barLength; // The length of the bars.
  public float gapBetweenBars; // The length of the gap between bars when they are parallel.

  public float barThicknessOffset; // The offset the middle bar needs to be from the top/bottom bar.

  public float currentProgress; // The interpolation value
  public boolean rotate;
  public boolean flipped = false;

  // Arrow direction: 0 never mirrored, 1 always mirrored, 3 mirrored in LTR, otherwise in RTL.
  public int layoutDirection = 2;

  /**
   * Attribute values missing from the theme fall back to 0, or to true for spinBars. A thickness
   * of 0 matches the paint's starting width, so barThicknessOffset stays 0.
   */
  public DrawerArrowDrawable(Context context) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);

    // With a null AttributeSet, values come only from the theme attribute and the default style.
    // The array must be recycled once it has been read.
    final TypedArray array =
        context.getTheme().obtainStyledAttributes(
            null,
            R.styleable.DrawerArrowToggle,
            R.attr.drawerArrowStyle,
            R.style.Base_Widget_AppCompat_DrawerArrowToggle);
    setColor(array.getColor(R.styleable.DrawerArrowToggle_color, 0));
    setBarThickness(array.getDimension(R.styleable.DrawerArrowToggle_thickness, 0));
    setSpinEnabled(array.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
    // The gap, bar length and arrow head length are rounded to whole pixels. The shaft length is
    // not rounded.
    setGapBetweenBars((float) (Math.round(array.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0))));
    // Get the sizes right
    drawableSize = array.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
    barLength = (float) Math.round(array.getDimension(R.styleable.DrawerArrowToggle_barLength, 0));
    arrowHeadLength =
        (float) Math.round(array.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
    arrowShaftLength = array.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0);
    array.recycle();
  }

  @Override
  public void draw(Canvas canvas) {
    final Rect bounds = getBounds();
    final int direction = layoutDirection;
    boolean rtl = false;
    if (direction != 0
        && (direction == 1
            || (direction != 3
                ? LayoutDirectionHelper.getLayoutDirection(this) == 1
                : LayoutDirectionHelper.getLayoutDirection(this) == 0))) {
      rtl = true;
    }
    // Interpolated widths of arrow bars
    final float arrowBarSize = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
    final float arrowHeadBarLength = lerp(barLength, arrowBarSize, currentProgress);
    final float middleBarWidth = lerp(barLength, arrowShaftLength, currentProgress);
    // Interpolated size of middle bar
    final float middleBarCut = Math.round(lerp(0, barThicknessOffset, currentProgress));
    // The rotation of the top and bottom bars (that make the arrow head).
    final float rotation = lerp(0, ARROW_HEAD_ANGLE, currentProgress);
    // Both directions sweep 180 degrees as progress goes from 0 to 1: LTR goes from -180 to 0 and
    // RTL from 0 to 180.
    final float canvasRotate = lerp(rtl ? 0f : -180f, rtl ? 180f : 0f, currentProgress);

    // At full progress the rotation is 45°, so the width is about arrowHeadLength: 14.14 × cos 45°
    // ≈ 10.
    final float arrowHeadWidth =
        (float) (Math.round(arrowHeadBarLength * Math.cos(rotation)));
    final float arrowHeadHeight =
        (float) (Math.round(arrowHeadBarLength * Math.sin(rotation)));

    // The path is reused on every draw, so it is cleared first.
    path.rewind();
    // At progress 0 the outer bars sit gap plus stroke width away from the middle bar. At 1 they
    // cross slightly to -barThicknessOffset, so the head strokes join the shaft.
    final float topBottomBarOffset =
        lerp(gapBetweenBars + paint.getStrokeWidth(), -barThicknessOffset, currentProgress);

    final float arrowStartOffset = -middleBarWidth / 2f;
    path.moveTo(arrowStartOffset + middleBarCut, 0f);
    path.rLineTo(middleBarWidth - middleBarCut * 2, 0f);
    path.moveTo(arrowStartOffset, topBottomBarOffset);
    path.rLineTo(arrowHeadWidth, arrowHeadHeight);
    path.moveTo(arrowStartOffset, -topBottomBarOffset);
    path.rLineTo(arrowHeadWidth, -arrowHeadHeight);
    path.close();
    canvas.save();
    // Rotate the whole canvas if spinning, if not, rotate it 180 to fix the arrow direction
    final float strokeWidth = paint.getStrokeWidth();
    // We want to rotate it about the center, which is 1.5 stroke widths below the top
    final int yOffset = (((int) (bounds.height() - 3 * strokeWidth - gapBetweenBars * 2) / 4) * 2);
    float translation = strokeWidth * 1.5f + gapBetweenBars + yOffset;
    canvas.translate(bounds.centerX(), translation);
    if (rotate) {
      // flipped XOR rtl reverses the spin direction; when both are set they cancel.
      canvas.rotate(canvasRotate * (flipped ^ rtl ? -1 : 1));
    } else if (rtl) {
      // Without spinning, RTL still needs the 180° turn so the arrow points the other way.
      canvas.rotate(180f);
    }
    canvas.drawPath(path, paint);
    // Restoring pairs with save() above, so the translation and rotation don't leak to later
    // drawing on this canvas.
    canvas.restore();
  }

  @Override
  public void setAlpha(int alpha) {
    // Redraws only when the alpha actually changes, like the other setters here.
    if (alpha != paint.getAlpha()) {
      paint.setAlpha(alpha);
      invalidateSelf();
    }
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    // Antialiased strokes and settable alpha leave partly transparent pixels.
    return PixelFormat.TRANSLUCENT;
  }

  public void setBarThickness(float barThickness) {
    if (paint.getStrokeWidth() != barThickness) {
      paint.setStrokeWidth(barThickness);
      // The offset the middle bar needs to be from the top/bottom bar.
      barThicknessOffset = (float) ((barThickness / 2f) * Math.cos(ARROW_HEAD_ANGLE));
      invalidateSelf();
    }
  }

  public void setColor(int color) {
    if (color != paint.getColor()) {
      paint.setColor(color);
      invalidateSelf();
    }
  }

  public void setGapBetweenBars(float gapBetweenBars) {
    if (gapBetweenBars != this.gapBetweenBars) {
      this.gapBetweenBars = gapBetweenBars;
      invalidateSelf();
    }
  }

  @SuppressWarnings("unused")
  public void setProgress(float progress) {
    if (currentProgress != progress) {
      currentProgress = progress;
      invalidateSelf();
    }
  }

  public void setSpinEnabled(boolean rotate) {
    if (this.rotate != rotate) {
      this.rotate = rotate;
      invalidateSelf();
    }
  }

  public void setFlipped(boolean flipped) {
    if (this.flipped != flipped) {
      this.flipped = flipped;
      invalidateSelf();
    }
  }

  /**
   * Width and height are the same, so the intrinsic shape is always square.
   */
  @Override
  public int getIntrinsicWidth() {
    return drawableSize;
  }

  @Override
  public int getIntrinsicHeight() {
    return drawableSize;
  }
}
