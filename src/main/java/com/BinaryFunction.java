/*
 * Two-argument function returning R, also typed as ResultMarker of R.
 */
package com;

public interface BinaryFunction<P1, P2, R> extends ResultMarker<R> {
    R invoke(P1 first, P2 second);
}
