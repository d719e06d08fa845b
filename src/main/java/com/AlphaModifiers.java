package com;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

/**
 * Applies an alpha to a {@link Modifier} through a clipped graphics layer;
 * an alpha of 1 returns the modifier unchanged.
 */
public abstract class AlphaModifiers {
    public static final Modifier withAlpha(Modifier $this$withAlpha, float alpha) {
        // Only an alpha of exactly 1.0 skips the graphics layer. Any other value, including 0,
        // adds one.
        return alpha == 1.0f ? $this$withAlpha : GraphicsLayerModifierKt.ˈ($this$withAlpha, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0L, null, true, null, 0L, 0L, 0, 0, null, 520187, null);
    }
}
