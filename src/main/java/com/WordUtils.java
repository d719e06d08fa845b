/*
 * Provides word-level case changes, initials extraction and line wrapping for strings. The word
 * operations walk the characters once and use isDelimiter to decide where words break. A null
 * delimiter array means any whitespace, and each caller handles an empty array before the walk.
 * The case and initials methods return null or empty input unchanged, and wrapWithOptions returns
 * null for null input.
 */
package com;

public class WordUtils {

    /**
     * Title-cases the first non-delimiter character at the start and after each run of delimiters,
     * and leaves every other character as it is. For example, "hello wORLD" with null delimiters
     * gives "Hello WORLD".
     */
    public static String capitalizeWithDelimiters(final String str, final char... delimiters) {
        // Null maps to -1 so that null, meaning whitespace, stays distinct from an empty array,
        // which returns the input untouched.
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (org.apache.commons.lang3.StringUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    public static String capitalizeFully(final String str) {
        return capitalizeFullyWithDelimiters(str, null);
    }

    public static String capitalizeFullyWithDelimiters(final String str, final char... delimiters) {
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        // Lower-casing first, using the default locale, makes word starts the only capitals, so
        // "hELLO wORLD" becomes "Hello World".
        return org.apache.commons.lang3.StringUtils.isEmpty(str) || delimLen == 0 ? str : capitalizeWithDelimiters(str.toLowerCase(), delimiters);
    }

    public static String initials(final String str) {
        return initialsWithDelimiters(str, null);
    }

    public static String capitalizeWords(final String str) {
        return capitalizeWithDelimiters(str, null);
    }

    public static String initialsWithDelimiters(final String str, final char... delimiters) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(str)) {
            return str;
        }
        // An empty delimiter array gives an empty string here, whereas the capitalize methods
        // return the input unchanged in that case.
        if (delimiters != null && delimiters.length == 0) {
            return "";
        }
        // Two initials are always separated by at least one delimiter, so the buffer of strLen / 2
        // + 1 slots is enough. For example, "a b c" has length 5 and yields three initials into
        // three slots.
        final int strLen = str.length();
        // if delimiters was set to null, signifies that we should use whitespace as delimiter
        final char[] buf = new char[strLen / 2 + 1];
        int count = 0;
        boolean lastWasGap = true;
        for (int i = 0; i < strLen; i++) {
            final char ch = str.charAt(i);
            if (isDelimiter(ch, delimiters)) {
                lastWasGap = true;
            } else if (lastWasGap) {
                buf[count++] = ch;
                lastWasGap = false;
            }
        }
        return new String(buf, 0, count);
    }
    private static boolean isDelimiter(final char ch, final char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (final char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Upper- and title-case letters become lower case. A lower-case letter becomes title case at
     * the start or after whitespace, and upper case elsewhere, so "Hello wORLD" becomes "hELLO
     * World".
     */
    public static String swapCase(final String str) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(str)) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        boolean whitespace = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (Character.isUpperCase(ch)) {
                buffer[i] = Character.toLowerCase(ch);
                whitespace = false;
            } else if (Character.isTitleCase(ch)) {
                buffer[i] = Character.toLowerCase(ch);
                whitespace = false;
            } else if (Character.isLowerCase(ch)) {
                if (whitespace) {
                    buffer[i] = Character.toTitleCase(ch);
                    whitespace = false;
                } else {
                    buffer[i] = Character.toUpperCase(ch);
                }
            } else {
                // A non-letter such as a digit sets the flag only if it is whitespace, so a letter
                // that follows a digit is not treated as a word start.
                whitespace = Character.isWhitespace(ch);
            }
        }
        return new String(buffer);
    }

    public static String uncapitalize(final String str) {
        return uncapitalizeWithDelimiters(str, null);
    }

    /**
     * Mirrors capitalizeWithDelimiters but lower-cases the first character of each word, turning
     * "Hello World" into "hello world".
     */
    public static String uncapitalizeWithDelimiters(final String str, final char... delimiters) {
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (org.apache.commons.lang3.StringUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        boolean uncapitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
                uncapitalizeNext = true;
            } else if (uncapitalizeNext) {
                buffer[i] = Character.toLowerCase(ch);
                uncapitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    public static String wrap(final String str, final int wrapLength) {
        return wrapWithOptions(str, wrapLength, null, false);
    }

    /**
     * Breaks at the last space within wrapLength characters of the current offset, skips spaces at
     * the start of each line, and appends the remainder unchanged once it fits. For example, with
     * wrapLength 5, "aaa bbb ccc" becomes "aaa", "bbb" and "ccc" joined by newLineStr.
     */
    public static String wrapWithOptions(final String str, final int wrapLength, String newLineStr, final boolean wrapLongWords) {
        if (str == null) {
            return null;
        }
        if (newLineStr == null) {
            newLineStr = SystemInfo.LINE_SEPARATOR;
        }
        int wrapLength2 = wrapLength;
        // Lengths below 1 are raised to 1 so that the long-word branch always moves offset forward
        // and the loop ends.
        if (wrapLength2 < 1) {
            wrapLength2 = 1;
        }
        final int inputLineLength = str.length();
        int offset = 0;
        final StringBuilder wrappedLine = new StringBuilder(inputLineLength + 32);
        while (offset < inputLineLength) {
            if (str.charAt(offset) == ' ') {
                offset++;
                continue;
            }
            if (inputLineLength - offset <= wrapLength2) {
                break;
            }
            // The backward search starts wrapLength characters past offset, so a space exactly at
            // the limit is used. A result below offset means the current word alone exceeds the
            // line length.
            int spaceToWrapAt = str.lastIndexOf(' ', wrapLength2 + offset);
            if (spaceToWrapAt >= offset) {
                // normal case
                wrappedLine.append(str.substring(offset, spaceToWrapAt));
                wrappedLine.append(newLineStr);
                offset = spaceToWrapAt + 1;
            } else {
                // really long word or URL
                if (wrapLongWords) {
                    // wrap really long word one line at a time
                    wrappedLine.append(str.substring(offset, wrapLength2 + offset));
                    wrappedLine.append(newLineStr);
                    offset += wrapLength2;
                } else {
                    // do not wrap really long word, just extend beyond limit
                    spaceToWrapAt = str.indexOf(' ', wrapLength2 + offset);
                    // With wrapLongWords false, the word is kept whole and the break moves to the
                    // next space after the limit. If there is no later space, the rest of the
                    // string is taken.
                    if (spaceToWrapAt >= 0) {
                        wrappedLine.append(str.substring(offset, spaceToWrapAt));
                        wrappedLine.append(newLineStr);
                        offset = spaceToWrapAt + 1;
                    } else {
                        wrappedLine.append(str.substring(offset));
                        offset = inputLineLength;
                    }
                }
            }
        }
        // Whatever is left in line is short enough to just pass through
        wrappedLine.append(str.substring(offset));
        return wrappedLine.toString();
    }
}
