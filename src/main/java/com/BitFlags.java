/*
 * Single-bit flag constants plus a lookup that picks the highest-priority option contained in a
 * received bitmask.
 */
package com;

/**
 * Single-bit flag constants and a helper for matching them against a bitmask.
 */
public class BitFlags {
    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_4 = 4;
    public static final int FLAG_BIT_8 = 8;
    public static final int FLAG_BIT_16 = 16;
    public static final int FLAG_BIT_32 = 32;

    /**
     * Returns the first of the possibilities whose bits are all set in the sent flags.
     *
     * @param sentFlags actual bitmask sent of flags from the remote system
     * @param defaultOption default option to select
     * @param possibilities priority based constant array
     * @return first matching flag in the possibilities else the defaultOption
     */
    public static int findMatchingFlag(int sentFlags, int defaultOption, int[] possibilities) {
        // Example: sentFlags 6 (2|4) with possibilities {8, 4, 2} gives 8&6 = 0, so 8 is skipped,
        // and then 4&6 = 4, so the result is 4. An expected value of 0 always matches, and an
        // empty array returns defaultOption.
        for (int expected : possibilities) {
            if ((sentFlags & expected) == expected) {
                return expected;
            }
        }
        return defaultOption;
    }

}
