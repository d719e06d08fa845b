/*
 * Tests whether a double is exactly -2.0 or -3.0; isSentinel just forwards to isSentinelValue.
 */
package com;

public abstract class DoubleSentinels {
   public static final boolean isSentinel(double value) {
      return isSentinelValue(value);
   }

   public static final boolean isSentinelValue(double value) {
      return value == -2.0D || value == -3.0D;
   }
}
