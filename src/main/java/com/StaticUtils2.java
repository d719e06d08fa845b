/*
 * Final class with no members that cannot be instantiated, because its only constructor is
 * private.
 */
package com;

public final class StaticUtils2 {
    private StaticUtils2() {
    }
}
