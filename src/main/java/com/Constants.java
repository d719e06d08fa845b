/*
 * Holds a shared Companion instance and an identity method that returns its int argument
 * unchanged.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Constants {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public static int identity(int value) {
      return value;
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * The marker argument is ignored. This constructor only delegates to the no-argument one.
       */
      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
