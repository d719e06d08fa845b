/*
 * Declares only a private constructor, so no instance can be created elsewhere.
 */
package com;

public final class StaticUtils {
    private StaticUtils() {

    }
}
