/*
 * Removes trailing whitespace and returns an empty string for null.
 */
package com;

public class StringUtils2 {
    public static CharSequence trimTrailing(CharSequence str) {
        try {
            if (str == null) {
                return "";
            }
            int i = str.length();

            // Check that str.charAt(i) is whitespace.
            while (--i >= 0 && Character.isWhitespace(str.charAt(i))) {
            }

            // i ends at the last non-whitespace index, or at -1 if every character is whitespace,
            // so "ab  " gives "ab" and "   " gives an empty sequence.
            return str.subSequence(0, i + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
