/*
 * Holds a snapshot of a view's four edges and its rotation, which capture copies in, and derives
 * width and height from those edges.
 */
package com;

import android.view.View;

public class ViewBounds {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public float rotation;

    public int getHeight() {
        return bottom - top;
    }

    public int getWidth() {
        return right - left;
    }

    /**
     * The fields are not tied to the view afterwards, so capture must be called again to see later
     * layout changes.
     */
    public void capture(View v) {
        left = v.getLeft();
        top = v.getTop();
        right = v.getRight();
        bottom = v.getBottom();
        rotation = v.getRotation();
    }
}
