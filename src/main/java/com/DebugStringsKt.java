package com;

import kotlin.Metadata;
import kotlin.Result;
import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\0\n\u0002\b\u0006\u001a\u0010\u0010\u0002\u001a\u00020\u0001*\u0006\u0012\u0002\b\u00030\0H\0\"\u001a\u0010\u0006\u001a\u00020\u0001*\u00020\u00038@@\0X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005\"\u001a\u0010\b\u001a\u00020\u0001*\u00020\u00038@@\0X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\u0005\u00a8\u0006\t"},
   d2 = {"Lcom/g0;", "", "\u02bc", "", "\u02bb", "(Ljava/lang/Object;)Ljava/lang/String;", "hexAddress", "\u02be\u02c6\u02c6\u02c6\u02be", "classSimpleName", "kotlinx-coroutines-core"},
   k = 2,
   mv = {1, 4, 0}
)
public final class DebugStringsKt {
   @NotNull
   public static final String ʻ(@NotNull Object value) {
      return Integer.toHexString(System.identityHashCode(value));
   }

   @NotNull
   public static final String ʼ(@NotNull g0<?> continuation) {
      String description;
      if (continuation instanceof DescribedContinuation) {
         description = continuation.toString();
      } else {
         Object result;
         try {
            result = Result.constructor_impl(continuation + "@" + ʻ(continuation));
         } catch (Throwable e) {
            result = Result.constructor_impl(ResultFailures.createFailure(e));
         }

         description = (String) (Result.exceptionOrNull_impl(result) != null
               ? continuation.getClass().getName() + "@" + ʻ(continuation)
               : result);
      }

      return description;
   }

   @NotNull
   public static final String ʾˆˆˆʾ(@NotNull Object value) {
      return value.getClass().getSimpleName();
   }
}
