/*
 * Computes the last value an int progression actually reaches, using a modulo that is never
 * negative.
 */
package com;

/**
 * Helpers for calculating the last element of an int progression.
 */
public abstract class IntProgressionKt {

    /**
     * Example: -7 % 3 is -1, so 2 is returned.
     */
    public static final int positiveMod(int value, int other) {
        int mod = value % other;
        if (mod >= 0) {
            return mod;
        } else {
            return mod + other;
        }
    }

    public static final int differenceModulo(int a, int b, int c) {
        return IntProgressionKt.positiveMod(IntProgressionKt.positiveMod(a, c) - IntProgressionKt.positiveMod(b, c), c);
    }

    /**
     * Example: start 0, end 10, step 3 gives differenceModulo 1, so the last element is 9.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        int remainder;
        if (step > 0) {
            remainder = start < end ? end - IntProgressionKt.differenceModulo(end, start, step) : end;
        } else {
            // A step of zero is rejected here.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            remainder = start > end ? end + IntProgressionKt.differenceModulo(start, end, -step) : end;
        }

        return remainder;
    }
}
