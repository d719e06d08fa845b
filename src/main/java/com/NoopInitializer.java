/*
 * Provides an initialize entry point whose body does nothing.
 */
package com;

public final class NoopInitializer {
    public static void initialize() {
    }
}
