/*
 * Continuation contract: exposes a coroutine context and resumes with a result object.
 */
package com;

import kotlin.coroutines.CoroutineContext;

@SinceVersion(
   version = "1.3"
)
public interface CoroutineContinuation<T> {
   @NotNullValue
   CoroutineContext getContext();

   void resumeWith(@NotNullValue Object result);
}
