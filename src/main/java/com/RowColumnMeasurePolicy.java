/*
 * Describes how a row or column layout measures placeables, reports their intrinsic sizes,
 * arranges them along the main axis and builds constraints. The static helper fills in the default
 * for the last createConstraints argument before delegating to the instance.
 */
package com;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.MeasureResult;

public interface RowColumnMeasurePolicy {
    MeasureResult measure(Placeable[] placeables, MeasureScope measureScope, int mainAxisMin, int[] i, int constraint, int crossAxisSize, int[] finialPadding, int crossAxisMin, int mainAxisLayoutSize, int crossAxisLayoutSize);

    int minIntrinsicSize(Placeable placeable);

    int maxIntrinsicSize(Placeable placeable);

    void arrangeItems(int mainAxisMin, int[] i, int[] finialPadding, MeasureScope measureScope);

    long createConstraints(int mainAxisMin, int crossAxisMin, int mainAxisTotalSize, int crossAxisTotalSize, boolean j) ;

    // Uses false for the last argument when its bit is set in the mask.
    static long createConstraintsDefault(RowColumnMeasurePolicy instance, int mainAxisMin, int crossAxisMin, int mainAxisTotalSize, int crossAxisTotalSize, boolean j, int mask, Object marker) {
        // A non-null marker means a super call with defaults, which is rejected; normal calls pass
        // null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createConstraints-xF2OJ5Q");
        } else {
            // Bit 16 stands for the fifth argument: a mask of 16 forces j to false whatever was
            // passed in.
            if ((mask & 16) != 0) {
                j = false;
            }
            return instance.createConstraints(mainAxisMin, crossAxisMin, mainAxisTotalSize, crossAxisTotalSize, j);
        }
    }
}
