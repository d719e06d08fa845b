/*
 * Three-argument function whose parameters and result are all marked non-null, and whose apply may
 * throw any checked exception.
 */
package com;
import io.reactivex.annotations.NonNull;

/**
 * Represents a function that accepts three arguments and produces a result.
 * <p>
 * This is the three-arity specialization of  Function.
 * <p>
 * This is a functional interface
 * whose functional method is  apply(Object, Object, Object).
 */
public interface TriFunction<T1, T2, T3, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3) throws Exception;
}
