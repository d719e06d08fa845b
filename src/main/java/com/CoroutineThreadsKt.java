package com;

import kotlin.Metadata;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\u001a\u0010\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\u0001\u001a\u0010\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\u0001\u00a8\u0006\u0005",
   d2 = {"Ljava/lang/Thread;", "thread", "", "\u02be\u02c6\u02c6\u02c6\u02be", "\u02bb", "kotlinx-coroutines-core"},
   k = 2,
   mv = {1, 4, 0}
)
public final class CoroutineThreadsKt {
   @JvmMethodName(
      name = "mayNotBlock"
   )
   public static final boolean mayNotBlock(@NotNull Thread thread) {
      return thread instanceof CoroutineScheduler.Worker && ((CoroutineScheduler.Worker)thread).state == CoroutineScheduler.WorkerState.CPU_ACQUIRED;
   }

   @JvmMethodName(
      name = "isSchedulerWorker"
   )
   public static final boolean isSchedulerWorker(@NotNull Thread thread) {
      return thread instanceof CoroutineScheduler.Worker;
   }
}
