/*
 * Dispatches coroutine tasks onto a CoroutineScheduler built from the pool sizes, worker
 * keep-alive time and name given to the constructor. The scheduler is created at the end of the
 * constructor, after all four fields are set, because createScheduler reads them.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends CoroutineDispatcherBase {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;
    public CoroutineScheduler coroutineScheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs,
            String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        coroutineScheduler = createScheduler();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Hands the block to the scheduler through its static helper with both boolean flags
        // false.
        CoroutineScheduler.ٴ(coroutineScheduler, block, false, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Same call as dispatch, except that the second boolean is true and the trailing int
        // differs.
        CoroutineScheduler.ٴ(coroutineScheduler, block, false, true, 2, null);
    }

    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    /**
     * Forwards straight to the scheduler instance with both flags as given.
     */
    public final void dispatchToScheduler(Runnable block, boolean context, boolean tailDispatch) {
        coroutineScheduler.ـ(block, context, tailDispatch);
    }
}
