/*
 * Turns a source of T values into a result of type R.
 */
package com;

public interface RxTransformer<T, R> {

    @RxNonNull
    R apply(@RxNonNull io.reactivex.u2c8<T> source);
}
