/*
 * Function type taking nine arguments and returning R, also a ResultMarker of R.
 */
package com;

public interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R extends Object> extends ResultMarker<R> {
	R invoke(
			P1 arg0,
			P2 arg1,
			P3 arg2,
			P4 arg3,
			P5 arg4,
			P6 arg5,
			P7 arg6,
			P8 arg7,
			P9 arg8
	);
}
