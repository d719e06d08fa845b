/*
 * Draws one dot of a drop-style page indicator. It first paints a circle in the unselected color
 * at the given coordinates, then a selected-color circle whose center and radius come from the
 * animation value, with the two axes swapped for vertical orientation.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.rd.draw.data.Orientation;

public class DotDrawer extends BaseDrawer {

    public DotDrawer(Paint paint, IndicatorAttributes attributes) {
        super(paint, attributes);
    }

    public void drawIndicator(Canvas canvas, AnimationValue value, int coordinateX, int coordinateY) {
        // Any other animation value type is ignored, and the canvas is left untouched.
        if (!(value instanceof DropAnimationValue)) {
            return;
        }

        DropAnimationValue indicator = (DropAnimationValue) value;

        // grab needed attributes
        int selectedColor = attributes.getSelectedColor();
        int unselectedColor = attributes.getUnselectedColor();
        float radius = attributes.getRadius();
        Orientation orientation = attributes.getOrientation();

        paint.setColor(unselectedColor);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);

        // This circle is drawn second so it paints over the base dot, and the shared paint keeps
        // the selected color afterwards.
        paint.setColor(selectedColor);
        if (orientation == Orientation.HORIZONTAL) {
            canvas.drawCircle(indicator.getWidth(), indicator.getHeight(), indicator.getRadius(), paint);
        } else {
            canvas.drawCircle(indicator.getHeight(), indicator.getWidth(), indicator.getRadius(), paint);
        }
    }
}
