/*
 * Builds a ValuePair from two ints, each wrapped by PackedValue.of. Also tests a pair against the
 * UNSPECIFIED constant with null-safe equals.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

public abstract class PairUtilsKt {
    public static final ValuePair ofIntPair(int first, int second) {
        return new ValuePair(PackedValue.of(first), PackedValue.of(second));
    }

    public static final boolean isUnspecified(ValuePair pair) {
        return Intrinsics.areEqual(pair, ValuePair.UNSPECIFIED);
    }
}
