/*
 * Adapts Compose WindowInsets to PaddingProvider. Each side is read from the insets using the
 * stored density and converted to dp with density.toDp.
 */
package com;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Left and right take the layout direction so that start and end edges resolve correctly in
 * right-to-left layouts.
 */
public final class InsetsPaddingValues implements PaddingProvider {
    public final androidx.compose.foundation.layout.WindowInsets insets;
    public final ScreenDensity density;

    public InsetsPaddingValues(androidx.compose.foundation.layout.WindowInsets insets, ScreenDensity density) {
        this.insets = insets;
        this.density = density;
    }

    @Override
    public float calculateLeftPadding(LayoutDirection layoutDirection) {
        // The inset is read for this density and direction, then converted to dp.
        return density.toDp(insets.getLeft(density, layoutDirection));
    }

    @Override
    public float calculateTopPadding() {
        return density.toDp(insets.getTop(density));
    }

    @Override
    public float calculateRightPadding(LayoutDirection layoutDirection) {
        return density.toDp(insets.getRight(density, layoutDirection));
    }

    @Override
    public float calculateBottomPadding() {
        return density.toDp(insets.getBottom(density));
    }

    /**
     * Two instances are equal only when both the insets and the density are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsetsPaddingValues)) {
            return false;
        }
        InsetsPaddingValues that = (InsetsPaddingValues) other;
        if (Checks.areEqual(insets, that.insets) && Checks.areEqual(density, that.density)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the same two fields as equals, which keeps it consistent with equals: 31 times
        // the insets hash plus the density hash.
        return (insets.hashCode() * 31) + density.hashCode();
    }

    public String toString() {
        return "InsetsPaddingValues(insets=" + insets + ", density=" + density + ')';
    }
}
