package com;

public abstract class PreconditionsKt {
    /**
     * Declared to return Void so it can be used in expressions, but it always throws.
     */
    public static final Void failWithIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }
}
