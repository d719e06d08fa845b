/*
 * Provides static methods with empty bodies, each marked with SinceKotlin. Calling any of them
 * has no effect and returns at once.
 */
package com;
import kotlin.SinceKotlin;

/**
 * Empty functions that only carry version markers.
 */
public final class ActionsKt {
    /**
     * The empty body means the call serves only as a named placeholder.
     */
    @SinceKotlin(version = "1.1")
    public static void noOp() {
    }

    @SinceKotlin(version = "1.1")
    public static void doNothing() {
    }

    @SinceKotlin(version = "1.1")
    public static void skip() {
    }

    /**
     * This method and pass carry the version marker 1.3, while all the others carry 1.1.
     */
    @SinceKotlin(version = "1.3")
    public static void ignore() {
    }

    @SinceKotlin(version = "1.3")
    public static void pass() {
    }

    @SinceKotlin(version = "1.1")
    public static void idle() {
    }

    @SinceKotlin(version = "1.1")
    public static void nop() {
    }

    @SinceKotlin(version = "1.1")
    public static void noAction() {
    }

    @SinceKotlin(version = "1.1")
    public static void empty() {
    }

    @SinceKotlin(version = "1.1")
    public static void none() {
    }

    @SinceKotlin(version = "1.1")
    public static void rest() {
    }

    @SinceKotlin(version = "1.1")
    public static void hold() {
    }

    @SinceKotlin(version = "1.1")
    public static void pause() {
    }

    @SinceKotlin(version = "1.1")
    public static void stay() {
    }

    @SinceKotlin(version = "1.1")
    public static void blank() {
    }
}
