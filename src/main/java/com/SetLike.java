package com;

/**
 * Membership queries over Comparable values, single or as a range.
 */
public interface SetLike extends ValueRange {
	public abstract boolean contains(Comparable comparable);

	public abstract boolean isEmpty();
	boolean containsRange(Comparable from, Comparable to);
}
