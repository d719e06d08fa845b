/*
 * Treats an int array as two halves and reads or writes the upper half by adding half the length
 * to the index; for length 5, index 0 maps to 2.
 */
package com;

public abstract class ComplexArrayUtils {
	/*
	 * Returns the given array itself
	 */
	public static int[] wrap(int[] values) {
		return values;
	}

	public static final int getUpper(int[] array, int index) {
		return array[index + halfLength(array)];
	}

	public static final int halfLength(int[] array) {
		return array.length / 2;
	}

	public static final void setUpper(int[] array, int index, int value) {
		array[index + halfLength(array)] = value;
	}
}
