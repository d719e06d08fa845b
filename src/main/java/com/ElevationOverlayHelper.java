/*
 * Supplies the elevation overlay composition locals and computes an overlay colour for an elevated
 * surface. The colour is the content colour for the background with an alpha derived from the
 * elevation. That computation is wrapped in Compose trace events while tracing is active.
 */
package com;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.material.ElevationOverlay;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ElevationOverlayHelper {
    /** Composition local providing the elevation overlay, the default overlay if not set. */
    public static final ProvidableCompositionLocal LocalElevationOverlay =
            CompositionLocals.staticCompositionLocalOf(() -> defaultElevationOverlay());
    /** Composition local holding an elevation, zero if not set. */
    public static final ProvidableCompositionLocal LocalTransparentColor =
            CompositionLocals.compositionLocalOf(null, () -> defaultElevation(), 1, null);

    /**
     * Boxed zero elevation, used when no elevation is provided.
     */
    public static final Dp defaultElevation() {
        return Dp.box(Dp.create(0));
    }

    public static final ElevationOverlay defaultElevationOverlay() {
        return ElevationOverlayImpl.INSTANCE;
    }

    /**
     * Delegates to calculateForegroundColor with the same composer and change flags.
     */
    public static final long foregroundColorFor(long backgroundColor, float elevation, Composer composer, int changed) {
        return calculateForegroundColor(backgroundColor, elevation, composer, changed);
    }

    public static final long calculateForegroundColor(long backgroundColor, float elevation, Composer composer, int changed) {
        // The trace start and end are only emitted while tracing is active, so both checks must
        // stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1613340891, changed, -1,
                    "androidx.compose.material.calculateForegroundColor (ElevationOverlay.kt:85)");
        }
        // The overlay alpha grows logarithmically with the elevation.
        float alpha = ((float) Math.log(elevation + 1) * 4.5F + 2.0F) / 100.0F;
        // Worked values: elevation 0 gives alpha 0.02, and elevation 1 gives (0.693*4.5+2)/100 ≈
        // 0.051.
        long color = Color.copy(ContentColors.contentColorFor(backgroundColor, composer, changed & 0xe), alpha, 0.0F, 0.0F, 0.0F, 14, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    public static final ProvidableCompositionLocal getLocalTransparentColor() {
        return LocalTransparentColor;
    }

    public static final ProvidableCompositionLocal getLocalElevationOverlay() {
        return LocalElevationOverlay;
    }
}
