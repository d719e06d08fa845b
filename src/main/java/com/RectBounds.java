/*
 * Mutable rectangle with a scale, filled from a ViewContainer's edges; width is right minus left
 * and height is bottom minus top.
 */
package com;

public class RectBounds {
    public int top;
    public int left;
    public int right;
    public int bottom;
    public float scale;

    public int height() {
        return bottom - top;
    }

    public int width() {
        return right - left;
    }

    public void readFrom(ViewContainer v) {
        left = v.getLeft();
        top = v.getTop();
        right = v.getRight();
        bottom = v.getBottom();
        // The scale is stored in the float field, so a scale of 1.5 is
        // stored as 1.5.
        scale = (float) v.getScale();
    }
}
