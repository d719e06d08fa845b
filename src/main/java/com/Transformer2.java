/*
 * Converts an upstream of T into a non-null result of type R.
 */
package com;

public interface Transformer2<T, R> {

   @NonNullResult
   R transform(@NonNullResult Upstream<T> upstream);
}
