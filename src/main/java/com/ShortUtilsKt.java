/*
 * Turns int, long, short and byte values into a short through ShortConverter.of, narrowing the
 * wider types with a plain Java cast before the call.
 */
package com;
import kotlin.SinceKotlin;

public final class ShortUtilsKt {

    @ExperimentalMarker(markerClass = kotlin.u2c8.class)
    @InlineOnlyMarker
    @SinceKotlin(version = "1.5")
    private static final short intToShort(int i) {
        // The cast keeps only the low 16 bits, so 65537 becomes 1 and 40000 becomes -25536 before
        // reaching ShortConverter.of.
        return ShortConverter.of((short) i);
    }

    @ExperimentalMarker(markerClass = kotlin.u2c8.class)
    @InlineOnlyMarker
    @SinceKotlin(version = "1.5")
    private static final short longToShort(long j) {
        // Long input is narrowed the same way, so 0x1_0000_0005L arrives as 5.
        return ShortConverter.of((short) j);
    }

    @ExperimentalMarker(markerClass = kotlin.u2c8.class)
    @InlineOnlyMarker
    @SinceKotlin(version = "1.5")
    private static final short shortToShort(short s) {
        return ShortConverter.of(s);
    }

    @ExperimentalMarker(markerClass = kotlin.u2c8.class)
    @InlineOnlyMarker
    @SinceKotlin(version = "1.5")
    private static final short byteToShort(byte b) {
        return ShortConverter.of(b);
    }
}
