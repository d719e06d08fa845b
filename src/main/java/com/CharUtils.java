package com;

public abstract class CharUtils {

	/**
	 * Returns `true` if this character is whitespace.
	 */
	public static boolean isWhitespace(char c) {
		// Accepts both Java whitespace and Unicode space characters, so a no-break space counts
		// too.
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}

	/**
	 * Checks whether the radix is valid for numeric to string conversions.
	 *
	 * @return the radix if the value is valid.
	 * @throws IllegalArgumentException if the radix is invalid.
	 */
	public static int checkRadix(int radix) {
		// Allowed radixes are 2 through 36 inclusive, the range Character.digit supports.
		if (radix < 2 || radix > 36) {
			throw new IllegalArgumentException("radix "+radix+" was not in valid range "+new NumberRange(2, 36));
		}
		return radix;
	}

	public static final int digitOf(char c,int p){
		// Returns -1 when c is not a digit in radix p.
		return Character.digit((int) c, p);
	}
}
