/*
 * Angle constants in radians. Multiply degrees by DEG_TO_RAD to get radians, so 180 × DEG_TO_RAD
 * gives PI.
 */
package com;

public interface MathConstants {
    public static final double DEG_TO_RAD = 0.017453292519943295d;
    public static final double HALF_PI = 1.5707963267948966d;
    public static final double PI = 3.141592653589793d;
    public static final double QUARTER_PI = 0.7853981633974483d;
    public static final double RAD_TO_DEG = 57.29577951308232d;
}
