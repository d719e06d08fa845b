/*
 * Three-argument function whose parameters and result are all marked non-null, and whose apply may
 * throw any checked exception.
 */
package com;

/**
 * Represents a function that accepts three arguments and produces a result.
 * <p>
 * This is the three-arity specialization of  Function.
 * <p>
 * This is a functional interface
 * whose functional method is  apply(Object, Object, Object).
 */
public interface TriFunction<T1, T2, T3, R> {
    @NonNull2
    R apply(@NonNull2 T1 t1, @NonNull2 T2 t2, @NonNull2 T3 t3) throws Exception;
}
