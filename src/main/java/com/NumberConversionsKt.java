/*
 * Each overload keeps only the low 8 bits of its argument and wraps them with UByte.of; all four
 * methods are private.
 */
package com;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;

// Conversions to an unsigned byte, returned as its underlying byte value.
public final class NumberConversionsKt {
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte toUByte(int value) {
        // For example, 300 (0x12C) keeps 0x2C, which is 44, and -1 becomes the byte -1, read as
        // 255 when unsigned.
        return UByte.of((byte) value);
    }

    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte toUByte(long value) {
        // The long is cut to its low byte too, so 256 becomes 0.
        return UByte.of((byte) value);
    }

    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte toUByte(short value) {
        return UByte.of((byte) value);
    }

    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte toUByte(byte value) {
        return UByte.of(value);
    }
}
