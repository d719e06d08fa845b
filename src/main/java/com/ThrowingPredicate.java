/*
 * A predicate whose test may throw any checked Exception straight to its caller.
 */
package com;
import io.reactivex.annotations.NonNull;

public interface ThrowingPredicate<T> {
    boolean test(@NonNull T t) throws Exception;
}
