/*
 * Collects int bit-mask constants. There is a low-byte mask and its complement covering the upper
 * three bytes, two zero values, several single-bit flags and several values with exactly two bits
 * set. The class has no behaviour of its own and cannot be instantiated.
 */
package com;

public final class Masks {

    private Masks() {
    }

    public static final int MASK_BYTE = 0x0000_00ff;
    public static final int MASK_HIGH_BYTES = 0xffff_ff00;

    /**
     * NONE and FLAG_ZERO are both zero, so OR-ing either into a mask leaves it unchanged.
     */
    public static final int NONE = 0x0000_0000;
    public static final int FLAG_ZERO = 0x0000_0000;
    public static final int FLAG_ONE = 0x0000_0001;
    public static final int FLAG_TWO = 0x0000_0002;
    public static final int FLAG_FOUR = 0x0000_0004;
    public static final int FLAG_EIGHT = 0x0000_0008;
    public static final int FLAG_SIXTEEN = 0x0000_0010;

    public static final int FLAG_257 = 0x0000_0101;
    public static final int FLAG_513 = 0x0000_0201;
    public static final int FLAG_1025 = 0x0000_0401;
    public static final int FLAG_4098 = 0x0000_1002;
    public static final int FLAG_8194 = 0x0000_2002;
    public static final int FLAG_16386 = 0x0000_4002;
    public static final int FLAG_65540 = 0x0001_0004;
    public static final int FLAG_1048584 = 0x0010_0008;
    public static final int FLAG_2097152 = 0x0020_0000;
    public static final int FLAG_4194304 = 0x0040_0000;
    public static final int FLAG_16777232 = 0x0100_0010;
    public static final int FLAG_33554433 = 0x0200_0001;

}
