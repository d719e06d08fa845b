/*
 * Declares a class with no members whose private constructor prevents any instance from being
 * created.
 */
package com;

public final class Utils {

    private Utils() {
    }

}
