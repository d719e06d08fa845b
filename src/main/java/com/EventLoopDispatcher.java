package com;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

/**
 * Dispatcher base that counts its users and runs unconfined tasks from a local queue.
 */
@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0012\b \u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u001b\u0010\u001cJ\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\b\u0010\u0006\u001a\u00020\u0004H\u0016J\u0006\u0010\u0007\u001a\u00020\u0002J\b\u0010\b\u001a\u00020\u0002H\u0016J\u0012\u0010\f\u001a\u00020\u000b2\n\u0010\n\u001a\u0006\u0012\u0002\b\u00030\tJ\u0010\u0010\r\u001a\u00020\u000b2\b\b\u0002\u0010\u0003\u001a\u00020\u0002J\u0010\u0010\u000e\u001a\u00020\u000b2\b\b\u0002\u0010\u0003\u001a\u00020\u0002J\b\u0010\u000f\u001a\u00020\u000bH\u0014R\u0016\u0010\u0012\u001a\u00020\u00028T@\u0014X\u0094\u0004¢\u0006\u0006\u001a\u0004\b\u0010\u0010\u0011R\u0016\u0010\u0015\u001a\u00020\u00048T@\u0014X\u0094\u0004¢\u0006\u0006\u001a\u0004\b\u0013\u0010\u0014R\u0013\u0010\u0016\u001a\u00020\u00028F@\u0006¢\u0006\u0006\u001a\u0004\b\u0016\u0010\u0011R\u0013\u0010\u0018\u001a\u00020\u00028F@\u0006¢\u0006\u0006\u001a\u0004\b\u0017\u0010\u0011R\u0013\u0010\u001a\u001a\u00020\u00028F@\u0006¢\u0006\u0006\u001a\u0004\b\u0019\u0010\u0011¨\u0006\u001d"},
   d2 = {"Lcom/sa;", "Lkotlinx/coroutines/CoroutineDispatcher;", "", "unconfined", "", "\u02be\u02c9", "\u02be\u0674", "\u02be\u1427", "\u02be\u1d35", "Lcom/h6;", "task", "Lcom/jp1;", "\u02be\u02ca", "\u02be\u02ce", "\u02be\u02c6", "shutdown", "\u02be\u02d1", "()Z", "isEmpty", "\u02be\u02cb", "()J", "nextTime", "isActive", "\u02be\u05d9", "isUnconfinedLoopActive", "\u02be\u0640", "isUnconfinedQueueEmpty", "<init>", "()V", "kotlinx-coroutines-core"}
)
public abstract class EventLoopDispatcher extends CoroutineDispatcher {
   private TaskQueue<Task2<?>> tasks;
   private long useCount;
   private boolean shutdownPending;

   // Unconfined users are counted in the upper 32 bits of useCount.
   private final long useCountDelta(boolean unconfined) {
      return unconfined ? 4294967296L : 1L;
   }

   public final boolean isActive() {
      return this.useCount > 0L;
   }

   public final boolean isUnconfinedLoopActive() {
      return this.useCount >= useCountDelta(true);
   }

   public final void dispatchUnconfined(@NotNull Task2<?> task) {
      TaskQueue existing = this.tasks;
      TaskQueue queue;
      if (existing == null) {
         queue = new TaskQueue();
         this.tasks = queue;
      } else {
         queue = existing;
      }

      queue.addLast(task);
   }

   public final boolean processUnconfinedEvent() {
      TaskQueue queue = this.tasks;
      if (queue != null) {
         Task2 task = (Task2)queue.removeFirst();
         if (task != null) {
            task.run();
            return true;
         }
      }

      return false;
   }

   public final boolean isUnconfinedQueueEmpty() {
      TaskQueue queue = this.tasks;
      boolean empty;
      if (queue == null || queue.isEmpty()) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public final void decrementUseCount(boolean unconfined) {
      this.useCount -= this.useCountDelta(unconfined);
      if (this.useCount <= 0L) {
         if (Debug.isEnabled() && !(this.useCount == 0L)) {
            throw new AssertionError();
         } else {
            if (this.shutdownPending) {
               this.shutdown();
            }

         }
      }
   }

   // Default-argument bridge for decrementUseCount.
   public static void decrementUseCountDefault(EventLoopDispatcher loop, boolean unconfined, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decrementUseCount");
      } else {
         if ((mask & 1) != 0) {
            unconfined = false;
         }

         loop.decrementUseCount(unconfined);
      }
   }

   public boolean shouldProcessFromContext() {
      return false;
   }

   public long nextTime() {
      TaskQueue queue = this.tasks;
      boolean empty;
      if (queue != null && !queue.isEmpty()) {
         empty = false;
      } else {
         empty = true;
      }

      return empty ? Long.MAX_VALUE : 0L;
   }

   public boolean isEmpty() {
      return this.isUnconfinedQueueEmpty();
   }

   // Runs one queued unconfined task; returns 0 if one ran, else Long.MAX_VALUE.
   public long processNextEvent() {
      if (!this.processUnconfinedEvent()) {
         return Long.MAX_VALUE;
      }
      return 0L;
   }

   public void shutdown() {
   }

   public final void incrementUseCount(boolean unconfined) {
      this.useCount += this.useCountDelta(unconfined);
      if (!unconfined) {
         this.shutdownPending = true;
      }

   }

   // Default-argument bridge for incrementUseCount.
   public static void incrementUseCountDefault(EventLoopDispatcher loop, boolean unconfined, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: incrementUseCount");
      } else {
         if ((mask & 1) != 0) {
            unconfined = false;
         }

         loop.incrementUseCount(unconfined);
      }
   }
}
