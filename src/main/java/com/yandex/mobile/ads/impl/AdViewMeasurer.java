/*
 * Measures ad views by turning every bounded width or height spec into an EXACTLY spec no larger
 * than a screen-based cap. Width is capped at 420 dp, except for a phone in portrait, which may
 * use the full screen width; height is capped at 350 dp and at screen height.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.NonNull3;

public class AdViewMeasurer implements MeasureStrategy {

    @NonNull3
    private final Context context;
    @NonNull3
    private final DimensionConverter dimensionCalculator;
    @NonNull3
    private final DeviceTypeDetector sizeLimiter;

    public AdViewMeasurer(@NonNull3 final Context context) {
        this.context = context.getApplicationContext();
        this.sizeLimiter = new DeviceTypeDetector();
        this.dimensionCalculator = new DimensionConverter();
    }

    @NonNull3
    @Override
    public MeasureResult measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Specs with an unspecified mode are passed on unchanged
        int resultWidthSpec = widthMeasureSpec;
        // For AT_MOST and EXACTLY specs the parent's size is an upper bound; the result is the
        // smaller of that and the cap, always as EXACTLY.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            // For example, if the screen is 1080 px, 420 dp converts to 840 px and the device is
            // not a phone in portrait, a 1000 px spec becomes 840 px EXACTLY.
            final int measuredWidth = Math.min(getWidthMeasureSpec(),
                    View.MeasureSpec.getSize(widthMeasureSpec));
            resultWidthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
        }
        int resultHeightSpec = heightMeasureSpec;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            final int measuredHeight = Math.min(getHeightMeasureSpec(),
                    View.MeasureSpec.getSize(heightMeasureSpec));
            resultHeightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
        }
        final MeasureResult measureResult = new MeasureResult();
        measureResult.widthMeasureSpec = resultWidthSpec;
        measureResult.heightMeasureSpec = resultHeightSpec;
        return measureResult;
    }

    private int getWidthMeasureSpec() {
        final int screenWidth = DisplayConstants.getScreenWidth(context);
        final int maxWidth = dimensionCalculator.dpToPx(context, 420.0F);

        final int currentOrientation = context.getResources().getConfiguration().orientation;

        // Any device type other than PHONE, or a phone in landscape, gets the 420 dp cap.
        final boolean isPhoneInPortrait = sizeLimiter.detect(
                context) == DeviceType.PHONE
                && currentOrientation == Configuration.ORIENTATION_PORTRAIT;

        return isPhoneInPortrait ? screenWidth : Math.min(screenWidth, maxWidth);
    }

    private int getHeightMeasureSpec() {
        final int maxHeight = dimensionCalculator.dpToPx(context, 350.0F);
        final int screenHeight = DisplayConstants.getScreenHeight(context);
        // Whichever is smaller wins; if the screen height is 700 px and 350 dp converts to 875 px,
        // the cap is 700 px.
        return Math.min(screenHeight, maxHeight);
    }

}
