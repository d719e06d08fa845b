/*
 * Passes a size through a sequence of measure strategies, giving each one the width and height
 * that the one before it produced, and returns the final pair.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class ChainedTransform implements MeasureStrategy {

    @NonNull
    private final MeasureStrategy[] transforms;
    @NonNull
    private final Size result;

    public ChainedTransform(@NonNull final MeasureStrategy... transforms) {
        this.transforms = transforms;
        this.result = new Size();
    }

    @NonNull
    @Override
    public Size transform(int width, int height) {
        for (final MeasureStrategy transform : transforms) {
            final Size result = transform.transform(width, height);
            width = result.width;
            height = result.height;
        }
        // Every call fills and returns the same Size instance, so an earlier result held by a
        // caller is overwritten. With no strategies, the input size comes back unchanged.
        this.result.width = width;
        this.result.height = height;
        return this.result;
    }
}
