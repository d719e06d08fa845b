/*
 * Forwards string emptiness checks to StringUtils.isEmpty with no added logic.
 */
package com;

public abstract class TextUtils2 {
    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
