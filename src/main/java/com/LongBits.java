/*
 * Splits a long into its high and low 32-bit ints; identity returns its input unchanged.
 */
package com;

public abstract class LongBits {
    public static long identity(long value) {
        return value;
    }

    public static final int lowInt(long value) {
        return (int) (value & 4294967295L);
    }

    public static final int highInt(long value) {
        // The arithmetic shift keeps the sign, so the top half comes back as a signed int.
        return (int) (value >> 32);
    }
}
