/*
 * Holds six empty static methods, each marked SinceKotlin version 1.1. Calling any of them does
 * nothing, and the class keeps no state.
 */
package com;
import kotlin.SinceKotlin;

public final class SinceVersionStubsKt {

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpA() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpB() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpC() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpD() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpE() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpF() {
    }
}
