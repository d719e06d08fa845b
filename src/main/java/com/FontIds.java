/*
 * Holds one integer font resource id in a mutable static field.
 */
package com;

public abstract class FontIds {
    public static int roboto_medium_numbers = 2131296256;
}
