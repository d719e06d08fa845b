/*
 * Wraps a single long, packedValue, as a text unit kind with value equality. The static Impl
 * helpers work on raw longs, so callers can compare, hash and print without an instance, and the
 * instance overrides delegate to them. The static initializer sets Unspecified to 0, Sp to 1L <<
 * 32 and Em to 2L << 32. Companion reads these constants through the access$ bridges.
 */
package com;

public final class TextUnitKind {
   public static final TextUnitKind.Companion Companion;
   public static final long Em;
   public static final long Sp;
   public static final long Unspecified;
   public final long packedValue;

   public static final long access$getEm$cp() {
      return Em;
   }

   public static final long access$getSp$cp() {
      return Sp;
   }

   public static final long access$getUnspecified$cp() {
      return Unspecified;
   }

   public TextUnitKind(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final TextUnitKind boxImpl(long packedValue) {
      return new TextUnitKind(packedValue);
   }

   public static long constructorImpl(long packedValue) {
      return packedValue;
   }

   /**
    * Null or any non-TextUnitKind gives false; otherwise the two raw longs are compared.
    */
   public static boolean equalsImpl(long $this, Object other) {
      if (!(other instanceof TextUnitKind)) {
         return false;
      } else {
         long otherValue = ((TextUnitKind)other).unboxImpl();
         boolean defaultResult = false;
         boolean result = defaultResult;
         if ($this == otherValue) {
            result = true;
         }

         return result;
      }
   }

   /**
    * Plain == on raw values, so no instance is created.
    */
   public static final boolean equalsImpl0(long first, long second) {
      boolean result = false;
      if (first == second) {
         result = true;
      }

      return result;
   }

   public static int hashCodeImpl(long $this) {
      // Long.hashCode folds the high half into the low half, so Sp hashes to 1 and Em to 2.
      return Long.hashCode($this);
   }

   /**
    * Any value other than the three constants, such as 1L, yields Invalid.
    */
   public static String toStringImpl(long $this) {
      String text;
      if (equalsImpl0($this, Unspecified)) {
         text = "Unspecified";
      } else if (equalsImpl0($this, Sp)) {
         text = "Sp";
      } else if (equalsImpl0($this, Em)) {
         text = "Em";
      } else {
         text = "Invalid";
      }

      return text;
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.packedValue, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.packedValue);
   }

   @Override
   public String toString() {
      return toStringImpl(this.packedValue);
   }

   public final long unboxImpl() {
      return this.packedValue;
   }

   static {
      TextUnitKind.Companion companion = new TextUnitKind.Companion((DefaultArgsMarker)null);
      Companion = companion;
      Unspecified = constructorImpl(0L);
      Sp = constructorImpl(4294967296L);
      Em = constructorImpl(8589934592L);
   }

   public static final class Companion {
      public Companion(DefaultArgsMarker marker) {
         // Delegates to the no-argument constructor; marker is not read.
         this();
      }

      public Companion() {
      }

      public final long getUnspecified() {
         return TextUnitKind.access$getUnspecified$cp();
      }

      public final long getSp() {
         return TextUnitKind.access$getSp$cp();
      }

      public final long getEm() {
         return TextUnitKind.access$getEm$cp();
      }
   }
}
