/*
 * Generic function type taking five typed arguments and returning an R.
 */
package com;

public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends ResultMarker<R> {
    /**
     * Applies this function to the given arguments.
     */
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
