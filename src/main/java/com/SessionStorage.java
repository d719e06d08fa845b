/*
 * Maps the given upstream of T to a non-null result of type R.
 */
package com;

public interface SessionStorage<T, R> {

   @NonNullResult
   R map(@NonNullResult io.reactivex.u2bc<T> upstream);
}
