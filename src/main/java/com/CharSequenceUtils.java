package com;

public abstract class CharSequenceUtils {

    /**
     * Checks whether regions of two CharSequences are equal.
     *
     * @param cs the first CharSequence
     * @param ignoreCase whether or not to be case insensitive
     * @param thisStart the index to start on the {@code cs} CharSequence
     * @param that the CharSequence to be compared
     * @param thatStart the index to start on the {@code that} CharSequence
     * @param length the number of characters to compare
     * @return {@code true} if equal
     */
    public static boolean regionMatches(final CharSequence cs, final boolean ignoreCase,
                                        final int thisStart, final CharSequence that, final int thatStart, final int length) {
        // Two Strings go to String.regionMatches, which returns false for an out-of-range region
        // instead of throwing.
        if (cs instanceof String && that instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) that, thatStart,
                    length);
        }

        int index1 = thisStart;
        int index2 = thatStart;
        int tmpLen = length;

        // A length of zero or less matches without reading any characters.
        while (tmpLen-- > 0) {
            char enumerator1 = cs.charAt(index1++);
            char enumerator2 = that.charAt(index2++);

            if (enumerator1 == enumerator2) {
                continue;
            }

            if (!ignoreCase) {
                return false;
            }

            // Both case conversions are tried because some characters match only after one of
            // them.
            if (Character.toUpperCase(enumerator1) != Character.toUpperCase(enumerator2) &&
                    Character.toLowerCase(enumerator1) != Character.toLowerCase(enumerator2)) {
                return false;
            }
        }
        return true;
    }
}
