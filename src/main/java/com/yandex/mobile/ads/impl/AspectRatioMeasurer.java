/*
 * Rewrites width and height measure specs so a view keeps a fixed aspect ratio. A fixed dimension
 * is left as is, and the flexible one is derived through AspectRatioCalculator. The chosen specs
 * go into one reused Result object.
 */
package com.yandex.mobile.ads.impl;

import android.view.View.MeasureSpec;

import androidx.annotation.NonNull;

public class AspectRatioMeasurer implements MeasureStrategy {

    private final float aspectRatio;

    /**
     * This object is shared across calls, so callers must read widthSpec and heightSpec before
     * measuring again.
     */
    @NonNull
    private final MeasureStrategy.Result resultSpec = new MeasureStrategy.Result();

    @NonNull
    private final AspectRatioCalculator ratioLimiter;

    public AspectRatioMeasurer(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        ratioLimiter = new AspectRatioCalculator(aspectRatio);
    }

    @NonNull
    @Override
    public MeasureStrategy.Result measure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final boolean widthExplicit = widthMode == MeasureSpec.EXACTLY;
        final boolean heightUnrestricted =
                heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED;

        // Exact width with flexible height: the height is derived from the width, and under
        // AT_MOST it is also capped by the offered height.
        if (widthExplicit && heightUnrestricted) {
            final int adjustedHeight = ratioLimiter.heightForWidth(width);
            final int resultHeight =
                    heightMode == MeasureSpec.AT_MOST ? Math.min(height, adjustedHeight) : adjustedHeight;

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY);

        } else if (heightMode == MeasureSpec.EXACTLY
                && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED)) {

            final int adjustedWidth = ratioLimiter.widthForHeight(height);
            final int resultWidth =
                    widthMode == MeasureSpec.AT_MOST ? Math.min(width, adjustedWidth) : adjustedWidth;

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(resultWidth, MeasureSpec.EXACTLY);

        } else if ((heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.AT_MOST)
                && (height != 0 && width != 0)) {

            // Both sizes are only upper bounds. If the offered box is wider than the ratio, the
            // height is kept and the width is derived; otherwise the width is kept and the height
            // is derived. For example, 400x100 has ratio 4, so at 16:9 the width shrinks to fit
            // height 100. The non-zero check keeps this division from using a zero height.
            final float currentRatio = (float) width / height;

            if (currentRatio > aspectRatio) {
                widthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(ratioLimiter.widthForHeight(height), MeasureSpec.EXACTLY);
                heightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                final int adjustedHeight = ratioLimiter.heightForWidth(width);
                heightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(adjustedHeight, MeasureSpec.EXACTLY);
                widthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }

        // In every other case, such as both specs EXACTLY, the incoming specs pass through
        // unchanged.
        final MeasureStrategy.Result last = resultSpec;

        last.widthSpec = widthMeasureSpec;
        last.heightSpec = heightMeasureSpec;

        return last;
    }
}
