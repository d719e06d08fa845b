/*
 * Static helpers for longs that hold two 32-bit values, one in the upper half and one in the
 * lower.
 */
package com;

public abstract class PackedFloats {
    public static final long pack(int high, int low) {
        return PackedBits.fromBits((low & 4294967295L) | (((long) high) << 32));
    }

    /**
     * Halves both ints with an arithmetic right shift of one, each staying in its own half; high
     * 10 and low -6 become 5 and -3.
     */
    public static final long swapHalves(long packed) {
        return LongBits.fromBits((((packed << 32) >> 33) & 4294967295L) | ((packed >> 33) << 32));
    }

    public static final long roundFloats(long packed) {
        // Reads each half as float bits, rounds it to the nearest int and packs the two results.
        int high = Math.round(Float.intBitsToFloat((int) (packed >> 32)));
        return PackedBits.fromBits((Math.round(Float.intBitsToFloat((int) (packed & 4294967295L))) & 4294967295L) | (((long) high) << 32));
    }

    public static final long truncateFloats(long packed) {
        int high = (int) Float.intBitsToFloat((int) (packed >> 32));
        return PackedBits.fromBits((((int) Float.intBitsToFloat((int) (packed & 4294967295L))) & 4294967295L) | (((long) high) << 32));
    }

    public static final long toRawBits(long packed) {
        // Takes each half as an int, widens it to float and stores that float's raw bits.
        long high = Float.floatToRawIntBits((int) (packed >> 32));
        return FloatBitsHelper.fromBits((Float.floatToRawIntBits((int) (packed & 4294967295L)) & 4294967295L) | (high << 32));
    }
}
