/*
 * Draws one indicator dot for a slide animation. The unselected circle is drawn at the given
 * point, then a selected-colour circle is drawn on top of it, moved along the configured axis to
 * the animated coordinate.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.rd.draw.data.Orientation;

public class IndicatorCircleDrawer extends BaseDrawer {
    public IndicatorCircleDrawer(Paint paint, Indicator indicatorConfig) {
        super(paint, indicatorConfig);
    }

    public void draw(Canvas canvas, Value value, int x, int y) {
        // Any other animation value is ignored, so nothing is drawn for it.
        if (!(value instanceof SlideAnimationValue)) {
            return;
        }

        SlideAnimationValue countIndicator = (SlideAnimationValue) value;
        int selectedPosition = countIndicator.getCoordinate();

        int unselectedColor = indicator.getUnselectedColor();
        int selectedColor = indicator.getSelectedColor();
        int radius = indicator.getRadius();

        paint.setColor(unselectedColor);
        canvas.drawCircle(x, y, radius, paint);
        // The second circle is painted over the first, so when the coordinate equals x (or y for
        // vertical orientation) only the selected colour shows.
        paint.setColor(selectedColor);

        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(selectedPosition, y, radius, paint);
        } else {
            canvas.drawCircle(x, selectedPosition, radius, paint);
        }
    }
}
