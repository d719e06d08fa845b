/*
 * Wraps an int text alignment in a boxed type, with static helpers that work on the raw int. The
 * values are Unspecified 0, Left 1, Right 2, Center 3, Justify 4, Start 5 and End 6. toStringOf
 * checks them in that order and prints "Invalid" for anything else, while the Companion only
 * forwards to the static getters.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextAlign {
   public final int value;

   public TextAlign(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   /**
    * Each call creates a new instance; equality goes by the wrapped value only.
    */
   public static final TextAlign box(int value) {
      return new TextAlign(value);
   }

   /**
    * Returns its argument unchanged, so each constant equals its raw int.
    */
   public static int constructorImpl(int value) {
      return value;
   }

   /**
    * Only another TextAlign can be equal; an Integer holding the same number compares false.
    */
   public static boolean equalsImpl(int value, Object other) {
      if (!(other instanceof TextAlign)) {
         return false;
      }
      return value == ((TextAlign) other).getValue();
   }

   public static final boolean isSameValue(int first, int second) {
      return first == second;
   }

   /**
    * Delegates to Integer.hashCode, so the hash equals the raw value, for example 3 for Center.
    */
   public static int hashCodeOf(int value) {
      return Integer.hashCode(value);
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.value, other);
   }

   @Override
   public int hashCode() {
      return hashCodeOf(this.value);
   }

   @Override
   public String toString() {
      return toStringOf(this.value);
   }

   public static final int Left = constructorImpl(1);
   public static final int Right = constructorImpl(2);
   public static final int Center = constructorImpl(3);
   public static final int Justify = constructorImpl(4);
   public static final int Start = constructorImpl(5);
   public static final int End = constructorImpl(6);
   public static final int Unspecified = constructorImpl(0);
   public static final TextAlign.Companion Companion = new TextAlign.Companion((DefaultConstructorMarker) null);

   public static final int getLeft() {
      return Left;
   }

   public static final int getRight() {
      return Right;
   }

   public static final int getCenter() {
      return Center;
   }

   public static final int getJustify() {
      return Justify;
   }

   public static final int getStart() {
      return Start;
   }

   public static final int getEnd() {
      return End;
   }

   public static final int getUnspecified() {
      return Unspecified;
   }

   public static String toStringOf(int value) {
      // Checks run from Left through Unspecified, so 0 prints "Unspecified", 4 prints "Justify"
      // and 7 or -1 prints "Invalid".
      return isSameValue(value, Left) ? "Left" : (isSameValue(value, Right) ? "Right" : (isSameValue(value, Center) ? "Center" : (isSameValue(value, Justify) ? "Justify" : (isSameValue(value, Start) ? "Start" : (isSameValue(value, End) ? "End" : (isSameValue(value, Unspecified) ? "Unspecified" : "Invalid"))))));
   }


   public static final class Companion {
      public final int getLeft() {
         return TextAlign.getLeft();
      }

      public final int getRight() {
         return TextAlign.getRight();
      }

      public final int getCenter() {
         return TextAlign.getCenter();
      }

      public final int getJustify() {
         return TextAlign.getJustify();
      }

      public final int getStart() {
         return TextAlign.getStart();
      }

      public final int getEnd() {
         return TextAlign.getEnd();
      }

      public final int getUnspecified() {
         return TextAlign.getUnspecified();
      }

      public Companion() {}

      /**
       * This overload takes a marker argument that it ignores, then runs the no-argument
       * constructor.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
