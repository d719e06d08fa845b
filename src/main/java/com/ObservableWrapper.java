package com;

public abstract class ObservableWrapper {
	/**
	 * Wraps the given value into a single-value observable.
	 */
	public static final Observable wrapValue(Object value) {
		// The observable emits exactly this one value.
		return new ScalarObservable(value);
	}
}
