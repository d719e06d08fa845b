/*
 * Removes trailing whitespace and returns an empty string for null.
 */
package com;

public class StringUtils2 {
    public static CharSequence trimTrailing(CharSequence text) {
        try {
            if (text == null) {
                return "";
            }
            int i = text.length();

            // Check that text.charAt(i) is whitespace.
            while (--i >= 0 && Character.isWhitespace(text.charAt(i))) {
            }

            // i ends at the last non-whitespace index, or at -1 if every character is whitespace,
            // so "ab  " gives "ab" and "   " gives an empty sequence.
            return text.subSequence(0, i + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
