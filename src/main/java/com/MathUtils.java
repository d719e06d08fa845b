/*
 * Static math helpers for map projections and integer rounding. It covers the Gudermannian
 * function in degrees, the Mercator latitude transform from degrees, a modulo that is non-negative
 * for positive q, and floor conversions.
 */
package com;

public class MathUtils implements MathConstants {

   private MathUtils() {
   }

   public static double gudermannianDegrees(double value) {
      return Math.atan(Math.sinh(value)) * RAD_TO_DEG;
   }

   public static double mercatorProjection(double latitude) {
      return Math.log(Math.tan(latitude * DEG_TO_RAD / 2.0D + QUARTER_PI));
   }

   public static int modulo(int p, int q) {
      int r = p;
      if(p > 0) {
         r = p %  q ;
      }
      else {
         // For p of zero or less, q is added until the result is non-negative. For example,
         // modulo(-7, 3) steps -7 → -4 → -1 → 2.
         while(r < 0) {
            r += q;
         }
      }
      return r;
   }

   public static long floorToLong(double p) {
      long fl = (long)p;
      // A cast truncates toward zero, so negative non-integers need one subtracted. For example,
      // -2.5 casts to -2, which is greater than -2.5, so the result is -3.
      return fl <= p ? fl : fl - 1;
   }

   public static int floorToInt(double p) {
      int fl = (int)p;
      return fl <= p ? fl : fl - 1 ;
   }
}
