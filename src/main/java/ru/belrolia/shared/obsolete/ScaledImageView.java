/*
 * Image view that keeps its measured width and sets its height to that width divided by the public
 * ratio, so the image keeps a fixed aspect; it inherits the dark-theme opt-out of its parent.
 */
package ru.belrolia.shared.obsolete;

import android.content.Context;
import android.util.AttributeSet;

public class ScaledImageView extends ReaderImageView {

    public double ratio;

    public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Height is derived from the measured width divided by the ratio
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        getMeasuredHeight();

        // A ratio of 0, the field's default, keeps the size the superclass measured and avoids
        // dividing by zero.
        if (ratio != 0.0) {

            if (ratio > 1.0) {
                super.onMeasure(widthMeasureSpec, (int) (width / ratio));
                // For width 700 and ratio 1.5 the height is 466, since the int cast drops the
                // fraction of 466.67.
                setMeasuredDimension(width, (int) (width / ratio));
            } else {
                super.onMeasure(width, (int) (width / ratio));
                setMeasuredDimension(width, (int) (width / ratio));
            }
        }
    }

    public void setRatio(double r) {
        ratio = r;
    }

}
