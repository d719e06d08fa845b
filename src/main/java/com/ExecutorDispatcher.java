/*
 * Runs coroutine work on a supplied Executor, and also schedules delays and timeouts on it when it
 * is a ScheduledExecutorService. dispatch hands each runnable to the executor. If the executor
 * rejects it, the rejection goes to the coroutine's exception handler and the runnable is
 * re-dispatched on the IO dispatcher. The two delay methods try scheduleTask first and fall back
 * to DefaultExecutor whenever the executor cannot schedule or rejects the task. Instances are
 * equal exactly when they wrap the same executor object.
 */
package com;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Dispatchers;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements Delay {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // With remove-on-cancel enabled, a cancelled delayed task leaves the executor's queue at
        // once instead of staying until its scheduled time.
        if (getExecutor() instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) getExecutor()).setRemoveOnCancelPolicy(true);
        }
    }

    @Override
    public void close() {
        ExecutorService executorService;
        Executor executor = getExecutor();
        // Only an ExecutorService can be shut down; a plain Executor is left as is. shutdown stops
        // new tasks but lets queued ones finish.
        if (executor instanceof ExecutorService) {
            executorService = (ExecutorService) executor;
        } else {
            executorService = null;
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares executors by identity, consistent with the identity hash below.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).getExecutor() == getExecutor();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getExecutor());
    }

    @Override
    public String toString() {
        return getExecutor().toString();
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            Executor executor = getExecutor();
            ThreadTracker.track();
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            ThreadTracker.track();
            handleRejectedTask(coroutineContext, e);
            Dispatchers.getIO().dispatch(coroutineContext, runnable);
        }
    }

    public final void handleRejectedTask(CoroutineContext coroutineContext, RejectedExecutionException rejectedExecutionException) {
        CoroutineExceptionHandlerKt.handleCoroutineException(coroutineContext, Exceptions.create("The task was rejected", rejectedExecutionException));
    }

    public Executor getExecutor() {
        return this.executor;
    }

    /**
     * The delay is in milliseconds. A rejection is reported through the context's exception
     * handler and yields null, which makes both callers fall back to DefaultExecutor.
     */
    public final ScheduledFuture scheduleTask(ScheduledExecutorService scheduledExecutorService, Runnable runnable, CoroutineContext coroutineContext, long j) {
        try {
            return scheduledExecutorService.schedule(runnable, j, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            handleRejectedTask(coroutineContext, e);
            return null;
        }
    }

    @Override
    public DisposableHandle scheduleInvokeOnTimeout(long j, Runnable runnable, CoroutineContext coroutineContext) {
        ScheduledExecutorService scheduledExecutorService;
        ScheduledFuture<?> scheduledFuture;
        Executor executor = getExecutor();
        if (executor instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor;
        } else {
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService != null) {
            scheduledFuture = scheduleTask(scheduledExecutorService, runnable, coroutineContext, j);
        } else {
            scheduledFuture = null;
        }
        // A null future means either no scheduling support or a rejected task.
        if (scheduledFuture != null) {
            return new DisposableFutureHandle(scheduledFuture);
        }
        return DefaultExecutor.INSTANCE.scheduleInvokeOnTimeout(j, runnable, coroutineContext);
    }

    @Override
    public void scheduleResumeAfterDelay(long j, CancellableContinuation cancellableContinuation) {
        ScheduledExecutorService scheduledExecutorService;
        ScheduledFuture<?> scheduledFuture;
        Executor executor = getExecutor();
        if (executor instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor;
        } else {
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService != null) {
            scheduledFuture = scheduleTask(scheduledExecutorService, new ResumeRunnable(this, cancellableContinuation), cancellableContinuation.getContext(), j);
        } else {
            scheduledFuture = null;
        }
        if (scheduledFuture != null) {
            // The attached handle makes cancelling the continuation cancel the pending future. On
            // a ScheduledThreadPoolExecutor, the remove-on-cancel policy then drops that future
            // from the queue.
            ContinuationKt.attachHandle(cancellableContinuation, new CancelFutureOnCancel(scheduledFuture));
        } else {
            DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(j, cancellableContinuation);
        }
    }
}
