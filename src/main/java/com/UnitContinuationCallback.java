/*
 * Resumes a stored coroutine continuation successfully with Unit whenever the failure handler
 * runs, whatever cause it receives, and reports that it is never in a disposed state.
 */
package com;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UnitContinuationCallback extends JobCompletionHandler {
   public final Continuation continuation;

   public UnitContinuationCallback(Continuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public boolean isDisposedState() {
      return false;
   }

   @Override
   public void handleFailure(Throwable cause) {
      Continuation continuation = this.continuation;
      Result.Companion companion = Result.Companion;
      continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
   }
}
