/*
 * Callable that takes one argument and returns a result of type R.
 */
package com;

public abstract interface Function1<P1, R> extends ResultMarker<R>
{
  public abstract R invoke(P1 p1);
}
