package com;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.content.res.ResourcesCompat;

public abstract class ColorResources2 {

    /**
     * Retrieves a color from Android resources and converts it to a Compose color value.
     *
     * @param id the resource identifier
     *
     * @return the color associated with id, as a packed color value
     */
    public static final long colorResource(int id, Composer composer, int changed) {
        long color;

        // Start and end tracing share the same check, so a trace section opened here is closed
        // before the color is returned.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1777644873, changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:34)");
        }

        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The color is resolved against the current context's theme, so theme-dependent colors
        // follow it; the ARGB int is then packed into a Compose color value.
        color = ColorKt.Color(ResourcesCompat.getColor(composer.consume(AndroidCompositionLocals_androidKt.getLocalResources()), id, context.getTheme()));

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return color;
    }
}
