/*
 * Singleton coroutine dispatcher built on the shared scheduler. Its pool sizes, idle keep-alive
 * time and name come from TasksKt. It refuses to be closed, and it returns itself for any
 * parallelism limit at or above the core pool size.
 */
package com;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

/**
 * Диспетчер Dispatchers.Default поверх общего планировщика задач.
 */
public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    public DefaultDispatcher() {
        super(TasksKt.CORE_POOL_SIZE, TasksKt.MAX_POOL_SIZE, TasksKt.IDLE_WORKER_KEEP_ALIVE_NS,
                TasksKt.DEFAULT_SCHEDULER_NAME);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism, String str) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // A limit of at least CORE_POOL_SIZE would not reduce concurrency, so this dispatcher is
        // reused, possibly under the given name, and no limited wrapper is built.
        if (parallelism >= TasksKt.CORE_POOL_SIZE) {
            return LimitedDispatcherKt.namedOrThis(this, str);
        }
        return super.limitedParallelism(parallelism, str);
    }
}
