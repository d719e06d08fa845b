/*
 * FrameLayout whose measurement can be overridden through setFixedSize. Once both stored sizes are
 * positive, onMeasure replaces the parent's specs before the normal FrameLayout measurement runs.
 */
package com;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

/**
 * ViewGroup with predefined size
 */
public class FixedSizeFrameLayout extends FrameLayout {

    private int fixedWidth;
    private int fixedHeight;

    public FixedSizeFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive; zero (the default) or a negative value in either keeps the
        // parent's specs. For example, 300x200 gives a width of at most 300 and a height of
        // exactly 200.
        if (fixedWidth > 0 && fixedHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.AT_MOST);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect on the next measure pass; it does not request a layout itself.
     */
    public void setFixedSize(int width, int height) {
        this.fixedWidth = width;
        this.fixedHeight = height;
    }
}
