/*
 * Computes the side of a square area for a circle inside the view's measured size, capped at 32 dp
 * and inset by 2 dp on each side. It must run after the view has been measured.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

class CircleSizeCalculator {

    @NonNull
    private final View view;

    private final int maxSizePx;
    private final int paddingPx;

    public CircleSizeCalculator(@NonNull View view) {
        this.view = view;
        Context context = view.getContext();
        final DensityConverter converter = new DensityConverter();
        maxSizePx = converter.dpToPx(context, 32f);
        paddingPx = converter.dpToPx(context, 2f);
    }

    public int calculateSize() {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        width = Math.min(width, maxSizePx);
        height = Math.min(height, maxSizePx);

        int size = Math.min(width - 2 * paddingPx, height - 2 * paddingPx);
        // For example, if the converter gives 64 px and 4 px, a 100x50 px view caps to 64x50 and
        // yields min(56, 42) = 42. An unmeasured 0x0 view would give a negative size, which is
        // clamped to 0.
        return Math.max(size, 0);
    }
}
