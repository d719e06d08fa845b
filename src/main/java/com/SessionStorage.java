/*
 * Maps the given upstream of T to a non-null result of type R.
 */
package com;
import io.reactivex.annotations.NonNull;

public interface SessionStorage<T, R> {

   @NonNull
   R map(@NonNull io.reactivex.u2bc<T> upstream);
}
