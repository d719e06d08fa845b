/*
 * Finds the line around offset i by scanning backward and forward for '\n', then packs the start
 * and end into one long.
 */
package com;

public abstract class TextLineUtils {
    public static final long findLineBounds(CharSequence charSequence, int i) {
        // For "ab\ncd" and i = 3, start is 3 and end is 5, the text length; the end never includes
        // the newline.
        return TextRanges.pack(TextLineUtils.findLineStart(charSequence, i), TextLineUtils.findLineEnd(charSequence, i));
    }

    public static final int findLineEnd(CharSequence charSequence, int i) {
        int length = charSequence.length();
        for (int index = i; index < length; index++) {
            if (charSequence.charAt(index) == '\n') {
                return index;
            }
        }
        return charSequence.length();
    }

    public static final int findLineStart(CharSequence charSequence, int i) {
        for (int index = i; index > 0; index--) {
            if (charSequence.charAt(index - 1) == '\n') {
                return index;
            }
        }
        return 0;
    }
}
