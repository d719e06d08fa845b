/*
 * An image view whose measured height can be tied to its measured width through a width-to-height
 * ratio set by callers. While the ratio is zero it measures exactly as its parent class does.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class ScaledImageView extends ReaderImageView {

    /**
     * Width divided by height. Zero, the default, turns the ratio step in onMeasure off.
     */
    @SuppressWarnings("unused")
    private double mRatio = 0;

    @SuppressWarnings("unused")
    public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledImageView(Context context) {
        super(context);
    }

    /**
     * The parent measures first so that the width is known. With a nonzero ratio the height is
     * then replaced. For example, a measured width of 600 and a ratio of 1.5 give a height of 400.
     * The int cast truncates fractional results toward zero.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // height is derived from the measured width and the width/height ratio
        if (mRatio != 0) {
            if (mRatio > 1) {
                super.onMeasure(widthMeasureSpec, (int) ((double) width / mRatio));
                setMeasuredDimension(width, (int) ((double) width / mRatio));
            } else {
                super.onMeasure(width, (int) ((double) width / mRatio));
                setMeasuredDimension(width, (int) ((double) width / mRatio));
            }
        }
    }

    public void setRatio(double mRatio) {
        this.mRatio = mRatio;
    }

    public double getRatio() {
        return mRatio;
    }
}
