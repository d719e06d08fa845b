/*
 * Converts an upstream of T into a non-null result of type R.
 */
package com;
import io.reactivex.annotations.NonNull;

public interface Transformer2<T, R> {

   @NonNull
   R transform(@NonNull Upstream<T> upstream);
}
