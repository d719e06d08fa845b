package com;

import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.Density;

/**
 * An interface for producing an outline for a given size, layout direction and density.
 */
public interface ShapeOutlineProvider {
    /**
     * Creates an [Outline].
     */
    Outline createOutline(long size, LayoutDirection layoutDirection, Density density);
}
