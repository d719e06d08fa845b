/*
 * Image view whose measured height is set from its measured width. While aspectRatio is 0, the
 * view is square in the layout editor or when its context is an Activity in portrait, and 0.5625
 * of the width in every other case. A nonzero aspectRatio from setAspect is used instead as the
 * height-to-width factor.
 */
package ru.belrolia.reader4.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.DeviceUtils;

public class SquareImageView extends AppCompatImageView {

    /**
     * Height divided by width; 0.0 selects the orientation rule.
     */
    public double aspectRatio = 0.0;

    public SquareImageView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public SquareImageView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        final int desiredWidth = getMeasuredWidth();
        final int desiredHeight  = getMeasuredHeight();

        if(aspectRatio == 0.0) {
            // When the context is not an Activity (for example a wrapped context), orientation is
            // not checked and the 0.5625 height is used.
            if(isInEditMode() || (getContext() instanceof Activity && DeviceUtils.getOrientation((Activity) getContext()) == Configuration.ORIENTATION_PORTRAIT)) {
                if(desiredWidth != desiredHeight) {
                    setMeasuredDimension(desiredWidth, desiredWidth);
                }
            } else {
                // Example: width 1080 gives 607.5, which is truncated to 607.
                int h = (int) (desiredWidth * 0.5625);
                if(h != desiredHeight) {
                    setMeasuredDimension(desiredWidth, h);
                }
            }
        } else {
            // Example: aspectRatio 1.5 with width 400 gives height 600.
            int h = (int) (desiredWidth * aspectRatio);
            if(h != desiredHeight) {
                setMeasuredDimension(desiredWidth, h);
            }
        }
    }

    public void setAspect(double ratio) {
        this.aspectRatio = ratio;
    }
}
