/*
 * Function type taking twelve arguments and returning R, also a ResultMarker of that result type.
 */
package com;

public interface Function12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R extends Object> extends ResultMarker<R> {
	R invoke(
			P1 arg0,
			P2 arg1,
			P3 arg2,
			P4 arg3,
			P5 arg4,
			P6 arg5,
			P7 arg6,
			P8 arg7,
			P9 arg8,
			P10 arg9,
			P11 arg10,
			P12 arg11
	);
}
