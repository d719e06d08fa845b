/*
 * Supplies a value that may be computed on first access and reports whether it has been.
 */
package com;

public interface LazyValue<T> {
    T getValue();
    boolean isInitialized();
}
