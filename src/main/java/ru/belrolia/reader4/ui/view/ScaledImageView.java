/*
 * Image view that, once setRatio has given it a nonzero ratio, sets its measured height to its
 * measured width divided by that ratio. With ratio 0 it measures like a plain AppCompatImageView.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaledImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Width divided by height; 0.0 means no resizing. For example, ratio 2.0 with width 1080 gives
     * height 540, and ratio 0.5 gives 2160.
     */
    public double ratio = 0.0;

    public ScaledImageView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public ScaledImageView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width from the normal measure pass, used as the base for the ratio.
        int screenWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Both branches end with the same setMeasuredDimension, which fixes the final size; the
        // int cast truncates, so 1000 / 3.0 gives 333.
        if(ratio!=0.0) {
            if(ratio>1) {
                super.onMeasure(widthMeasureSpec, (int) (screenWidth / ratio));
                setMeasuredDimension(screenWidth, (int) (screenWidth / ratio));
            } else {
                super.onMeasure(screenWidth, (int) (screenWidth / ratio));
                setMeasuredDimension(screenWidth, (int) (screenWidth / ratio));
            }
        }
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
