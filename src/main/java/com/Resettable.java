package com;

public interface Resettable {
	/**
	 * The Iterable is untyped, so element types are not checked at compile time.
	 */
	void addAll(Iterable iterable);

	void reset();
}
