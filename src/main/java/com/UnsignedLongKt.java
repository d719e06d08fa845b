/*
 * Unsigned longs share the signed bit pattern, so conversion returns the bits unchanged and
 * equality compares them directly.
 */
package com;

public abstract class UnsignedLongKt {
    public static long unsignedFromLong(final long bits) {
        return bits;
    }

    public static final boolean equalsUnsigned(final long underlying, final long other) {
        return underlying == other;
    }
}
