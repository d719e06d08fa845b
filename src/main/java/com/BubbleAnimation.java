package com;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows or shrinks a reaction icon to a square of the given size (in pixels), from the size it
 * has when the animation starts.
 */
public class BubbleAnimation extends Animation {

    private final View view;
    private final int targetSize;
    private int startSize = -1;

    public BubbleAnimation(View view, int targetSize) {
        this.view = view;
        this.targetSize = targetSize;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (startSize < 0) {
            startSize = view.getWidth() > 0 ? view.getWidth() : targetSize;
        }
        int size = (int) (startSize + (targetSize - startSize) * interpolatedTime);
        params.width = size;
        params.height = size;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
