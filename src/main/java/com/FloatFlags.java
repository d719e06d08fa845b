package com;

/**
 * Switches for float comparison. With totalOrder off (the default), Dp.compareTo orders values as
 * Float.compare does, NaN above positive infinity; on, a NaN compares equal to anything.
 */
public final class FloatFlags {
    public static boolean totalOrder = false;

    private FloatFlags() {
    }
}
