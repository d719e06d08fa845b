package com;

public abstract class FloatPairPacker {
    /**
     * first fills the high 32 bits and second the low 32. The mask stops second's sign bits from
     * overwriting the high half.
     */
    public static long pack(float first, float second) {
        return identity(((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 4294967295L));
    }

    public static long identity(long value) {
        return value;
    }
}
