package com;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

/**
 * [Modifier.shadow] creates a shadow with the given shape.
 */
public abstract class ShadowModifierKt {
    
    // Each set bit of i makes the matching parameter fall back to its default value.
    public static Modifier shadow$default(Modifier modifier, float f, OutlineShape shape, boolean z, long j, long j2, int i, Object obj) {
        // Bit 2 falls back to a rectangle shape.
        if ((i & 2) != 0) {
            shape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
        }
        if ((i & 4) != 0) {
            // By default clipping is on only when the elevation is above zero.
            z = DpUtils.compare(f, DpUtils.of(0)) > 0;
        }
        if ((i & 8) != 0) {
            j = ShadowDefaults.defaultColor();
        }
        if ((i & 16) != 0) {
            j2 = ShadowDefaults.defaultColor();
        }
        return shadow(modifier, f, shape, z, j, j2);
    }

    public static final Modifier shadow(Modifier shadow, float f, OutlineShape shape, boolean z, long j, long j2) {
        // With zero or negative elevation and no clipping, the modifier is returned unchanged and
        // no shadow layer is added.
        if (DpUtils.compare(f, DpUtils.of(0)) > 0 || z) {
            return shadow.then(new ShadowGraphicsLayerElement(f, shape, z, j, j2, null));
        }
        return shadow;
    }
}
