/*
 * Converts packed ARGB colors to CIE XYZ, to relative luminance Y and to lightness L*, and turns
 * an L* value back into a color. It linearizes sRGB channels and uses the D65 white point. Every
 * intermediate value is on a 0 to 100 scale.
 */
package com;

import android.graphics.Color;

public abstract class ColorSpaceConverter {
    /**
     * Rows map linear sRGB on a 0 to 100 scale to X, Y and Z; the middle row alone gives luminance
     * Y.
     */
    public static final float[][] rgbToXyz = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    public static final float[][] lmsToXyz = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    public static final float[][] xyzToLms = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    /**
     * D65 reference white in XYZ, scaled so that Y is 100.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};

    /**
     * Returns f at fraction 0 and f2 at fraction 1; for example lerp(10, 20, 0.25) gives 12.5.
     */
    public static float lerp(float f, float f2, float f3) {
        return f + (f3 * (f2 - f));
    }

    /**
     * Above L* 8 it uses the cube curve, below it the linear segment; for L* 50, (66 / 116)^3 is
     * about 0.1842, so Y is 18.42.
     */
    public static float lstarToY(float f) {
        return (f > 8.0f ? (float) Math.pow((f + 16.0d) / 116.0d, 3.0d) : f / 903.2963f) * 100.0f;
    }

    /**
     * Inverse of lstarToY; the 0.008856 threshold picks the linear part, so Y 18.42 gives
     * cbrt(0.1842) * 116 - 16, which is about 50.
     */
    public static float yToLstar(float f) {
        float f2 = f / 100.0f;
        return f2 <= 0.008856452f ? f2 * 903.2963f : (((float) Math.cbrt(f2)) * 116.0f) - 16.0f;
    }

    /**
     * Maps a 0 to 255 channel to linear light on 0 to 100, so 0 gives 0 and 255 gives 100; values
     * up to 0.04045 use the linear segment.
     */
    public static float linearizeChannel(int i) {
        float f = i / 255.0f;
        return (f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }

    /**
     * Writes X, Y and Z into indices 0 to 2 of the caller's array, which must hold at least three
     * floats; pure white gives Y = 100.
     */
    public static void colorToXyz(int i, float[] fArr) {
        float linearizeChannel = linearizeChannel(Color.red(i));
        float linearizeChannel2 = linearizeChannel(Color.green(i));
        float linearizeChannel3 = linearizeChannel(Color.blue(i));
        float[][] fArr2 = rgbToXyz;
        fArr[0] = (fArr2[0][0] * linearizeChannel) + (fArr2[0][1] * linearizeChannel2) + (fArr2[0][2] * linearizeChannel3);
        fArr[1] = (fArr2[1][0] * linearizeChannel) + (fArr2[1][1] * linearizeChannel2) + (fArr2[1][2] * linearizeChannel3);
        fArr[2] = (linearizeChannel * fArr2[2][0]) + (linearizeChannel2 * fArr2[2][1]) + (linearizeChannel3 * fArr2[2][2]);
    }

    /**
     * Computes only the Y row, the same value colorToXyz puts in index 1.
     */
    public static float colorToY(int i) {
        float linearizeChannel = linearizeChannel(Color.red(i));
        float linearizeChannel2 = linearizeChannel(Color.green(i));
        float linearizeChannel3 = linearizeChannel(Color.blue(i));
        float[] fArr = rgbToXyz[1];
        return (linearizeChannel * fArr[0]) + (linearizeChannel2 * fArr[1]) + (linearizeChannel3 * fArr[2]);
    }

    public static float colorToLstar(int i) {
        return yToLstar(colorToY(i));
    }

    /**
     * Lightness below 1 or above 99 returns a fixed color without any conversion.
     */
    public static int labToColor(float f) {
        if (f < 1.0f) {
            return -16777216;
        }
        if (f > 99.0f) {
            return -1;
        }
        // With a and b taken as zero, fx, fy and fz all equal (L* + 16) / 116; for L* 50 that is
        // 0.569, so Y is 0.1842 and X = 0.1842 * 95.047, about 17.51.
        float f2 = (f + 16.0f) / 116.0f;
        float f3 = f > 8.0f ? f2 * f2 * f2 : f / 903.2963f;
        float f4 = f2 * f2 * f2;
        // When the cube is at or below epsilon, both X and Z switch to the linear formula, so f5
        // and f4 stay equal.
        boolean z = f4 > 0.008856452f;
        float f5 = z ? f4 : ((116.0f * f2) - 16.0f) / 903.2963f;
        if (!z) {
            f4 = ((f2 * 116.0f) - 16.0f) / 903.2963f;
        }
        float[] fArr = whitePointD65;
        // The relative values are scaled by the white point before ArgbConverter.convert packs
        // them.
        return ArgbConverter.convert(f5 * fArr[0], f3 * fArr[1], f4 * fArr[2]);
    }
}
