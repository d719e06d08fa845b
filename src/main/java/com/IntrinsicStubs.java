/*
 * Static placeholder methods that ignore every argument: generic ones return null, int ones return
 * 0 and void ones do nothing. They differ only in parameter shape, from a single object to a
 * leading int followed by longs and objects.
 */
package com;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.2")
public class IntrinsicStubs {
   /**
    * Returns null as T, so a caller unboxing the result into a primitive gets a
    * NullPointerException.
    */
   public static <T> T callWithTwoObjects(int argc, Object arg1, Object arg2) {
      return null;
   }

   public static <T> T callWithFourObjects(int argc, Object arg1, Object arg2, Object arg3, Object arg4) {
      return null;
   }

   public static <T> T callWithObject(Object arg1) {
      return null;
   }

   public static <T> T callWithLongAndObject(int argc, long arg1, Object arg2) {
      return null;
   }

   public static <T> T callWithLongsAndObject(int argc, long arg1, long arg2, Object arg3) {
      return null;
   }

   public static <T> T callWithInt(int argc) {
      return null;
   }

   /**
    * Returns 0 whatever is passed.
    */
   public static int intStub(int argc) {
      return 0;
   }

   public static int intStubWithTwoObjects(int argc, Object arg1, Object arg2) {
      return 0;
   }

   public static int intStubWithFourObjects(int argc, Object arg1, Object arg2, Object arg3, Object arg4) {
      return 0;
   }

   public static int intStubWithObject(Object arg1) {
      return 0;
   }

   public static int intStubWithLong(int argc, long arg1, Object arg2) {
      return 0;
   }

   public static int intStubWithLongs(int argc, long arg1, long arg2, Object arg3) {
      return 0;
   }

   public static void voidStub(int argc) {
   }

   public static void voidObjectStub(Object arg1) {
   }
}
