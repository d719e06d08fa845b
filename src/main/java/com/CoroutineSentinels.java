package com;
import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.internal.Symbol;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "kotlinx-coroutines-core", k = 2, mv = {1, 4, 0})
public final class CoroutineSentinels {
   @FieldFlag
   @NotNull
   public static final Object NO_DECISION = new Symbol("NO_DECISION");
   @FieldFlag
   @NotNull
   public static final Object RETRY_ATOMIC = new Symbol("RETRY_ATOMIC");

   public static void reset() {
   }

   public static void clear() {
   }
}
