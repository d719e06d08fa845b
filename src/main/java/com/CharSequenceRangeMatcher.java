package com;

/**
 * Matcher methods that test a range of characters.
 */
public interface CharSequenceRangeMatcher {

    /**
     * Tests a range of a character array.
     * 
     * @param hc
     *            the character array which contains the range to be tested.
     * @param offset
     *            the zero based starting index of the range.
     * @param length
     *            the length of the range.
     * @return whether the range matches.
     */
    public boolean matchesChars(char[] hc, int offset, int length);

    /**
     * Tests a range of a character sequence.
     * 
     * @param hc
     *            the character sequence which contains the range to be tested.
     * @param offset
     *            the zero based starting index of the range.
     * @param length
     *            the length of the range.
     * @return whether the range matches.
     */
    public boolean matchesCharSequence(CharSequence hc, int offset, int length);
}
