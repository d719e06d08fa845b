/*
 * Static min and max helpers for double and float that skip NaN. When one operand is NaN, the
 * other is returned, so NaN comes back only when every input is NaN. The two-argument forms do the
 * NaN check and then defer to Math.max or Math.min. The three-argument and varargs forms fold
 * pairwise over those two-argument forms.
 */
package com;

public class MinMaxUtils {
    public static double max(double a, double b, double c) {
        return max(max(a, b), c);
    }

    public static double max(double... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        } else {
            // array[0] seeds the running value, so the length is checked through Validation.isTrue
            // before it is read. A null array has already thrown IllegalArgumentException above.
            Validation.isTrue(array.length != 0, "Array cannot be empty.");
            double max = array[0];

            for (int j = 1; j < array.length; ++j) {
                // The current element goes first, so a NaN at either position is dropped. Example:
                // [NaN, 5, 2] seeds NaN, then max(5, NaN) gives 5, then max(2, 5) gives 5.
                max = max(array[j], max);
            }

            return max;
        }
    }

    public static float max(float a, float b) {
        if (Float.isNaN(a)) {
            return b;
        } else {
            return Float.isNaN(b) ? a : Math.max(a, b);
        }
    }

    public static float max(float a, float b, float c) {
        return max(max(a, b), c);
    }

    public static double max(double a, double b) {
        // Example: max(NaN, 3.0) and max(3.0, NaN) both return 3.0. Two NaNs return b, which is
        // NaN.
        if (Double.isNaN(a)) {
            return b;
        } else {
            return Double.isNaN(b) ? a : Math.max(a, b);
        }
    }

    public static float max(float... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        } else {
            Validation.isTrue(array.length != 0, "Array cannot be empty.");
            float max = array[0];

            for (int j = 1; j < array.length; ++j) {
                max = max(array[j], max);
            }

            return max;
        }
    }

    public static double min(double a, double b) {
        if (Double.isNaN(a)) {
            return b;
        } else {
            return Double.isNaN(b) ? a : Math.min(a, b);
        }
    }

    /**
     * Example: min(1, NaN, 0.5) becomes min(min(1, NaN), 0.5) = min(1, 0.5) = 0.5.
     */
    public static double min(double a, double b, double c) {
        return min(min(a, b), c);
    }

    public static double min(double... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        } else {
            Validation.isTrue(array.length != 0, "Array cannot be empty.");
            double min = array[0];

            for (int i = 1; i < array.length; ++i) {
                min = min(array[i], min);
            }

            return min;
        }
    }

    public static float min(float a, float b) {
        if (Float.isNaN(a)) {
            return b;
        } else {
            return Float.isNaN(b) ? a : Math.min(a, b);
        }
    }

    public static float min(float a, float b, float c) {
        return min(min(a, b), c);
    }

    /**
     * Same fold as the double version, so an all-NaN float array yields NaN.
     */
    public static float min(float... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        } else {
            Validation.isTrue(array.length != 0, "Array cannot be empty.");
            float min = array[0];

            for (int i = 1; i < array.length; ++i) {
                min = min(array[i], min);
            }

            return min;
        }
    }
}
