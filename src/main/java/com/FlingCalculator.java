/*
 * Estimates how far a fling travels from its start velocity. It uses the platform scroll friction
 * and a spline deceleration curve, scaled by screen density.
 */
package com;

import android.view.ViewConfiguration;

public abstract class FlingCalculator {
    public static final float scrollFriction = ViewConfiguration.getScrollFriction();
    public static final double inflection = Math.log(0.78d) / Math.log(0.9d);
    public static final double decelerationExponent = inflection - 1.0d;

    public static final float calculateSplineFlingDistance(DensityScope densityScope, float f) {
        // Physical coefficient: gravity in inches per second squared, times 160 dpi, times
        // density, times 0.84.
        double ppi = densityScope.getDensity() * 386.0878f * 160.0f * 0.84f;
        double abs = Math.abs(0.35f * f);
        float f2 = scrollFriction;
        // Returns friction*ppi*(|0.35v| / (friction*ppi))^(inflection/(inflection-1)); inflection
        // is about 2.358, so the exponent is about 1.736, and a velocity of 0 yields 0.
        return (float) (f2 * ppi * Math.exp((inflection / decelerationExponent) * Math.log(abs / (f2 * ppi))));
    }

    public static final float splineFlingDistance(DensityScope densityScope, float f) {
        return calculateSplineFlingDistance(densityScope, f);
    }
}
