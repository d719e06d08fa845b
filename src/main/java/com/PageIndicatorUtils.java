/*
 * Maps between the dot indices of a page indicator and pixel coordinates, and turns pager scroll
 * callbacks into a selected index plus a progress value. All geometry comes from IndicatorParams.
 * Touch lookups go through findIndexAt to findIndexInRange. Drawing coordinates come from
 * getCoordinate, which combines getItemOffset along the dot axis with getItemSize across it.
 */
package com;

import android.util.Pair;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PageIndicatorUtils {

    /**
     * Walks the cells along the main axis; each spans a diameter, half the stroke and the spacing,
     * and only half the spacing comes before the first. With radius 6, stroke 2 and space 8, cell
     * 0 spans 0 to 17 and cell 1 spans 17 to 38, so position 20 gives index 1. Returns -1 when no
     * cell matches.
     */
    private static int findIndexInRange(
            @NonNull IndicatorParams indicatorParams,
            float position,
            float extra) {

        int count = indicatorParams.getCount();
        int radius = indicatorParams.getRadius();
        int stroke = indicatorParams.getStroke();
        int padding = indicatorParams.getSpace();
        int max = indicatorParams.getOrientation() == Orientation.HORIZONTAL ? indicatorParams.getHeight() : indicatorParams.getWidth();

        int start = 0;
        for (int i = 0; i < count; i++) {
            int space;
            if (i > 0) {
                space = padding;
            } else {
                space = padding / 2;
            }

            int end = start + (radius * 2) + (stroke / 2) + space;
            boolean isRightPosition = position >= start && position <= end;
            boolean isRightExtra = extra >= 0 && extra <= max;

            if (isRightPosition && isRightExtra) {
                return i;
            }

            start = end;
        }

        return -1;
    }

    /**
     * Returns the centre of a dot along the main axis. Each dot adds radius plus half the stroke
     * to reach its centre, then the same plus the padding to reach the next dot. With radius 6,
     * stroke 2 and padding 8, dot 0 sits at 7 and dot 1 at 29. A position outside 0..count-1
     * yields the full run, which DROP widens by a diameter.
     */
    private static int getItemOffset(
            @NonNull IndicatorParams indicatorParams,
            int position) {

        int count = indicatorParams.getCount();

        int radius = indicatorParams.getRadius();
        int stroke = indicatorParams.getStroke();
        int padding = indicatorParams.getSpace();

        int offset = 0;

        for (int i = 0; i < count; i++) {
            offset = offset + (radius + (stroke / 2));
            if (position == i) {
                return offset;
            }

            offset = offset + (radius + padding + (stroke / 2));
        }

        if (indicatorParams.getAnimationType() == AnimationType.DROP) {
            offset = offset + radius * 2;
        }

        return offset;
    }

    public static int findIndexAt(@Nullable IndicatorParams indicatorParams, float coordinateX, float coordinateY) {
        if (indicatorParams == null) {
            return -1;
        }

        // In vertical orientation Y runs along the dots and X across them; horizontal orientation
        // swaps the two.
        float position = coordinateY;
        float extra = coordinateX;

        if (indicatorParams.getOrientation() == Orientation.HORIZONTAL) {
            position = coordinateX;
            extra = coordinateY;
        }

        return findIndexInRange(indicatorParams, position, extra);
    }

    public static Pair<Integer, Float> calculateSelectedPosition(@NonNull IndicatorParams indicatorParams, int position, float positionOffset, boolean isRtl) {
        int itemCount = indicatorParams.getCount();
        int previousSelectedPosition = indicatorParams.getSelectedPosition();

        int selectedPosition;
        if (isRtl) {
            // RTL mirrors the index so the last page maps to the first dot; the result is then
            // clamped into 0..count-1.
            selectedPosition = itemCount - 1 - position;
        } else {
            selectedPosition = position;
        }
        if (selectedPosition < 0) {
            selectedPosition = 0;
        } else if (selectedPosition > itemCount - 1) {
            selectedPosition = itemCount - 1;
        }

        // The stored selection follows forward moves at once, but follows backward moves only when
        // they jump more than one dot.
        boolean right = previousSelectedPosition < selectedPosition;
        if (right || (isRtl ? selectedPosition - 1 < previousSelectedPosition : selectedPosition + 1 < previousSelectedPosition)) {
            previousSelectedPosition = selectedPosition;
            indicatorParams.setSelectedPosition(selectedPosition);
        }

        float selectingProgress;
        // In LTR with stored 2, position 2 and offset 0.3, the result is index 3 at progress 0.3.
        // With position 1 and offset 0.7, the stored dot stays 2 and the result is index 1 at
        // progress 0.3.
        if (previousSelectedPosition == selectedPosition && positionOffset != 0) {
            selectingProgress = positionOffset;
            selectedPosition = isRtl ? selectedPosition - 1 : selectedPosition + 1;
        } else {
            selectingProgress = 1 - positionOffset;
        }

        if (selectingProgress > 1) {
            selectingProgress = 1;
        } else if (selectingProgress < 0) {
            selectingProgress = 0;
        }
        return new Pair<>(selectedPosition, selectingProgress);
    }

    public static int getCoordinate(@Nullable IndicatorParams indicatorParams, int position) {
        if (indicatorParams == null) {
            return 0;
        }

        if (indicatorParams.getOrientation() == Orientation.HORIZONTAL) {
            return getCoordinateX(indicatorParams, position);
        } else {
            return getCoordinateY(indicatorParams, position);
        }
    }

    private static int getItemSize(@NonNull IndicatorParams indicatorParams) {
        int size = indicatorParams.getRadius();
        // DROP reserves three radii across the axis instead of one.
        if (indicatorParams.getAnimationType() == AnimationType.DROP) {
            size = size * 3;
        }
        return size;
    }

    public static int getCoordinateX(@Nullable IndicatorParams indicatorParams, int position) {
        if (indicatorParams == null) {
            return 0;
        }

        int width;
        if (indicatorParams.getOrientation() == Orientation.HORIZONTAL) {
            width = getItemOffset(indicatorParams, position);
        } else {
            width = getItemSize(indicatorParams);
        }
        return width + indicatorParams.getPaddingX();
    }

    public static int getCoordinateY(@Nullable IndicatorParams indicatorParams, int position) {
        if (indicatorParams == null) {
            return 0;
        }

        int height;
        if (indicatorParams.getOrientation() == Orientation.HORIZONTAL) {
            height = getItemSize(indicatorParams);
        } else {
            height = getItemOffset(indicatorParams, position);
        }
        return height + indicatorParams.getPaddingY();
    }
}
