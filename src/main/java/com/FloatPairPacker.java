package com;

public abstract class FloatPairPacker {
    /**
     * f fills the high 32 bits and f2 the low 32. The mask stops f2's sign bits from overwriting
     * the high half.
     */
    public static long pack(float f, float f2) {
        return identity(((long) Float.floatToRawIntBits(f) << 32) | (Float.floatToRawIntBits(f2) & 4294967295L));
    }

    public static long identity(long value) {
        return value;
    }
}
