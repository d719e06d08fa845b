/*
 * Provides a fixed density scope whose getters each return a shared constant: a ScreenDensity
 * built from 1.0 and 1.0, left-to-right layout direction and the default GeometrySize size; a
 * shared instance is also exposed.
 */
package com;

import androidx.compose.ui.unit.LayoutDirection;

public final class DefaultDensityScope implements DensityScope
{
    public static final ScreenDensity unitDensity = ScreenDensities.of(1.0F, 1.0F);
    public static final long defaultSize = GeometrySize.Companion.getDefault();
    public static final LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public static final DefaultDensityScope instance = new DefaultDensityScope();
    
    @Override
    public ScreenDensity getDensity() {
        return DefaultDensityScope.unitDensity;
    }
    
    @Override
    public LayoutDirection getLayoutDirection() {
        return DefaultDensityScope.layoutDirection;
    }
    
    @Override
    public long getSize() {
        return DefaultDensityScope.defaultSize;
    }
}
