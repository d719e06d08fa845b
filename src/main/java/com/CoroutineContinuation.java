/*
 * Continuation contract: exposes a coroutine context and resumes with a result object.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

@SinceKotlin(
   version = "1.3"
)
public interface CoroutineContinuation<T> {
   @NotNull
   CoroutineContext getContext();

   void resumeWith(@NotNull Object result);
}
