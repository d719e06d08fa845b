/*
 * Holds two separator strings that are built once when the class loads: one rule, and two rules on
 * separate lines.
 */
package com;

public abstract class SeparatorStrings {
    public static final String getDoubleRule() {
        return doubleRule;
    }

    public static final String getHorizontalRule() {
        return horizontalRule;
    }

    /**
     * Static fields initialize in text order, so this must stay above doubleRule. If the order
     * were swapped, doubleRule would read null here.
     */
    public static final String horizontalRule = StringUtils2.repeat("H", 10);
    public static final String doubleRule = horizontalRule + "\n" + horizontalRule;
}
