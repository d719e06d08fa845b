/*
 * Builds a scrollable Compose Modifier: the orientation-specific container modifier from
 * ScrollContainerModifiers is chained with a ScrollableModifierElement that holds every scroll
 * setting. The $default bridge fills in spec from a bitmask and then delegates to the full method.
 */
package com;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.Modifier;

public abstract class ScrollableModifiers {
    public static final Modifier scrollableModifier(Modifier modifier, ScrollTargetState state, Orientation orientation,
            boolean enabled, boolean reverseDirection, FlingStrategy flingBehavior, InteractionSourceState interactionSource,
            boolean useOverscroll, OverscrollHandler overscrollEffect, androidx.compose.foundation.gestures.u2bb spec) {
        // The element takes spec before useOverscroll, an order different from this method's
        // parameters.
        return ScrollContainerModifiers.forOrientation(modifier, orientation).then(new ScrollableModifierElement(state,
                orientation, enabled, reverseDirection, flingBehavior, interactionSource, spec, useOverscroll,
                overscrollEffect));
    }

    public static Modifier scrollableModifier$default(Modifier modifier, ScrollTargetState state, Orientation orientation,
            boolean enabled, boolean reverseDirection, FlingStrategy flingBehavior, InteractionSourceState interactionSource,
            boolean useOverscroll, OverscrollHandler overscrollEffect, androidx.compose.foundation.gestures.u2bb spec,
            int mask, Object marker) {
        // When bit 0x100 of mask is set, spec becomes null; all other arguments pass through
        // unchanged.
        return scrollableModifier(modifier, state, orientation, enabled, reverseDirection, flingBehavior,
                interactionSource, useOverscroll, overscrollEffect, (mask & 0x100) != 0 ? null : spec);
    }
}
