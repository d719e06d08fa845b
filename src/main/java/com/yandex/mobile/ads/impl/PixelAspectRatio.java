/*
 * Immutable pair of positive width and height scales plus a stretched flag. The width scale is
 * also kept as a rounded value in thousandths for integer scaling.
 */
package com.yandex.mobile.ads.impl;

public final class PixelAspectRatio {

  public static final PixelAspectRatio DEFAULT = new PixelAspectRatio(1.0f, 1.0f, false);
    /**
     * The width scale.
     */
    public final float widthScale;
    /**
     * The height scale.
     */
    public final float heightScale;
    public final boolean isStretched;
    private final int widthScaleMilli;

    public PixelAspectRatio(float widthScale, float heightScale, boolean isStretched) {
        // A scale of zero or below is rejected by Assertions.checkArgument.
        Assertions.checkArgument(widthScale > 0);
        Assertions.checkArgument(heightScale > 0);
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.isStretched = isStretched;
        // Example: a width scale of 1.5 gives 1500, and 0.0004 rounds down to 0.
        this.widthScaleMilli = Math.round(widthScale * 1000f);
    }

    /**
     * Multiplies the provided value by the width scale expressed in thousandths.
     *
     * @param value The value to scale.
     * @return The scaled value.
     */
    public long scaleByWidth(long value) {
        // The result is 1000 times the scaled value. Example: 200 with a width scale of 1.5 gives
        // 300000.
        return value * widthScaleMilli;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            PixelAspectRatio otherRatio = (PixelAspectRatio) other;
            // Floats are compared exactly; widthScaleMilli is left out because it is derived from
            // widthScale.
            return this.widthScale == otherRatio.widthScale
                    && this.heightScale == otherRatio.heightScale
                    && this.isStretched == otherRatio.isStretched;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Float.floatToRawIntBits(widthScale);
        result = 31 * result + Float.floatToRawIntBits(heightScale);
        result = 31 * result + (isStretched ? 1 : 0);
        return result;
    }
}
