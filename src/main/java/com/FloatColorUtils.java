/*
 * Packs two floats into one long and passes that long to a library call. The raw bits of x go in
 * the high 32 bits and those of y in the low 32. Masking y stops its sign bit from spreading into
 * the high half.
 */
package com;

public abstract class FloatColorUtils {
    public static final long toColor(float x, float y) {
        long high = Float.floatToRawIntBits(x);
        return androidx.compose.ui.graphics.u1d4e.ʽ((Float.floatToRawIntBits(y) & 4294967295L) | (high << 32));
    }
}
