/*
 * Computes the surface color for a given elevation inside a Compose composition. On a dark palette
 * with an elevation above zero, a foreground overlay is blended over the input color. Otherwise
 * the color is returned unchanged. The class holds no fields, so the single INSTANCE can serve
 * every caller.
 */
package com;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.material.ElevationOverlay;

public final class ElevationOverlayImpl implements ElevationOverlay {

    public static final ElevationOverlayImpl INSTANCE = new ElevationOverlayImpl();

    @Override // com.ElevationOverlay
    public long apply(long color, float elevation, Composer composer, int changed) {
        composer.startReplaceGroup(-1687113661);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1687113661, changed, -1, "androidx.compose.material.DefaultElevationOverlay.apply (ElevationOverlay.kt:67)");
        }
        Colors colors = MaterialTheme.INSTANCE.getColors(composer, 6);
        // Zero elevation or a light palette skips blending. For example, an elevation of 0 dp
        // returns the input color as it is.
        if (Dp.compare(elevation, Dp.of(0)) > 0 && !colors.isLight()) {
            composer.startReplaceGroup(-1095627978);
            // The mask 126 keeps bits 1 to 6 of changed, which are passed along with the same
            // color and elevation.
            color = ColorBlending.compositeOver(ElevationOverlayHelper.foregroundColorFor(color, elevation, composer, changed & 126), color);
            composer.endReplaceGroup();
        } else {
            // An empty group with its own key keeps the group structure distinct between the two
            // branches across recompositions.
            composer.startReplaceGroup(-1095489470);
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
