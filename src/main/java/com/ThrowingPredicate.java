/*
 * A predicate whose test may throw any checked Exception straight to its caller.
 */
package com;

public interface ThrowingPredicate<T> {
    boolean test(@NonNullResult T t) throws Exception;
}
