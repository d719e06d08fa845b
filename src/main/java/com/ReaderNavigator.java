package com;

public abstract class ReaderNavigator {

    /**
     * Throws a {@link ClassCastException} for any non-null object.
     *
     * @param t The object to check.
     */
    public static void checkNull(Object t) {
        // Only a null argument returns normally; any non-null value throws, whatever its type.
        if (t != null) {
            throw new ClassCastException();
        }
    }
}
