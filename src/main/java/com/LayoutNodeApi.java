/*
 * Extends MeasurableLayout with alignment lines, tree position (depth, parent, coordinator),
 * measure and layout invalidation calls, and a modifier setter that takes a Function1.
 */
package com;

import androidx.compose.ui.node.AlignmentLines;
import androidx.compose.ui.node.NodeCoordinator;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public interface LayoutNodeApi extends MeasurableLayout {
    AlignmentLines getAlignmentLines();

    Map getAlignmentLinesMap();

    int getDepth();

    LayoutNodeApi getParent();

    NodeCoordinator getCoordinator();

    void invalidateMeasure();

    void markDirty();

    void requestLayout();

    void setModifier(Function1 modifier);
}
