/*
 * Creates and measures BoringLayout text layouts, sending each call to the API 33 helper on that
 * level and later, and to the legacy helper otherwise.
 */
package com;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BoringLayoutCompat {

    public static final BoringLayoutCompat INSTANCE = new BoringLayoutCompat();

    public final BoringLayout create(CharSequence charSequence, TextPaint textPaint, int width, BoringLayout.Metrics metrics, Layout.Alignment alignment, boolean includePadding, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        // Both widths are checked before any layout work. Zero is accepted and only negative
        // values are rejected.
        if (!(width >= 0)) {
            ArgumentChecks.throwIllegalArgument("negative width");
        }
        if (!(ellipsizedWidth >= 0)) {
            ArgumentChecks.throwIllegalArgument("negative ellipsized width");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // Line spacing is fixed at multiplier 1.0 with no extra. Only this path receives
            // useFallbackLineSpacing, because the legacy call has no such argument.
            return BoringLayoutApi33.create(charSequence, textPaint, width, alignment, 1.0f, 0.0f, metrics, includePadding, useFallbackLineSpacing, truncateAt, ellipsizedWidth);
        }
        return BoringLayoutLegacy.create(charSequence, textPaint, width, alignment, 1.0f, 0.0f, metrics, includePadding, truncateAt, ellipsizedWidth);
    }

    public final boolean isFallbackLineSpacingEnabled(BoringLayout boringLayout) {
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.isFallbackLineSpacingEnabled(boringLayout);
        }
        // Below API 33, fallback line spacing is always reported as off.
        return false;
    }

    public final BoringLayout.Metrics measure(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.measure(charSequence, textPaint, textDirectionHeuristic);
        }
        // Measuring takes the same SDK split as create, so metrics come from the helper that
        // matches the layout built on that device.
        return BoringLayoutLegacy.measure(charSequence, textPaint, textDirectionHeuristic);
    }
}
