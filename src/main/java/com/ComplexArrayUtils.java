package com;

public abstract class ComplexArrayUtils {
	/*
	 * Returns the given array itself
	 */
	public static int[] wrap(int[] values) {
		return values;
	}

	/**
	 * Reads from the second half: index 0 maps to position length/2, so for length 6 index 1 reads
	 * position 4.
	 */
	public static final int getUpper(int[] $this$getUpper, int index) {
		return $this$getUpper[index + halfLength($this$getUpper)];
	}

	public static final int halfLength(int[] $this$halfLength) {
		return $this$halfLength.length / 2;
	}

	public static final void setUpper(int[] $this$setUpper, int index, int value) {
		$this$setUpper[index + halfLength($this$setUpper)] = value;
	}
}
