/*
 * Provides private bitwise and, or, xor and inversion for byte and short values. Each operand is
 * widened to int and combined there, and the cast back keeps only the low bits.
 */
package com;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitwiseOpsKt {
    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final byte andByte(byte b, byte b2) {
        return (byte) (b & b2);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final short andShort(short s, short s2) {
        return (short) (s & s2);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final byte invByte(byte b) {
        // The sign bit is flipped too: invByte((byte) 5) gives ~5 = -6, which still fits in a
        // byte.
        return (byte) (~b);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final short invShort(short s) {
        return (short) (~s);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final byte orByte(byte b, byte b2) {
        // Sign extension does no harm because the high bits are dropped again by the cast:
        // orByte((byte) -16, (byte) 15) gives -1.
        return (byte) (b | b2);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final short orShort(short s, short s2) {
        return (short) (s | s2);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final byte xorByte(byte b, byte b2) {
        return (byte) (b ^ b2);
    }

    @InlineOnly
    @SinceKotlin(version = "1.1")
    private static final short xorShort(short s, short s2) {
        return (short) (s ^ s2);
    }
}
