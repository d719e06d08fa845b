/*
 * Provides static methods with empty bodies, each marked with SinceVersion. Calling any of them
 * has no effect and returns at once.
 */
package com;

/**
 * Empty functions that only carry version markers.
 */
public final class ActionsKt {
    /**
     * The empty body means the call serves only as a named placeholder.
     */
    @SinceVersion(version = "1.1")
    public static void noOp() {
    }

    @SinceVersion(version = "1.1")
    public static void doNothing() {
    }

    @SinceVersion(version = "1.1")
    public static void skip() {
    }

    /**
     * This method and pass carry the version marker 1.3, while all the others carry 1.1.
     */
    @SinceVersion(version = "1.3")
    public static void ignore() {
    }

    @SinceVersion(version = "1.3")
    public static void pass() {
    }

    @SinceVersion(version = "1.1")
    public static void idle() {
    }

    @SinceVersion(version = "1.1")
    public static void nop() {
    }

    @SinceVersion(version = "1.1")
    public static void noAction() {
    }

    @SinceVersion(version = "1.1")
    public static void empty() {
    }

    @SinceVersion(version = "1.1")
    public static void none() {
    }

    @SinceVersion(version = "1.1")
    public static void rest() {
    }

    @SinceVersion(version = "1.1")
    public static void hold() {
    }

    @SinceVersion(version = "1.1")
    public static void pause() {
    }

    @SinceVersion(version = "1.1")
    public static void stay() {
    }

    @SinceVersion(version = "1.1")
    public static void blank() {
    }
}
